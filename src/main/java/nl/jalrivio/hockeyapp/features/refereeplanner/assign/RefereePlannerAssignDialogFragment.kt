/*
 * Hosts the referee assign dialog for one match, handed over as a fragment argument under
 * RefereePlannerAssignModule.EXTRA_MATCH_REFEREE. Opening it through create always sets that
 * argument, because the view model throws when its match is missing.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.assign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelDialogFragment
import nl.jalrivio.hockeyapp.databinding.RefereePlannerAssignDialogBinding
import nl.jalrivio.hockeyapp.domain.feature.referee.model.MatchReferee

/** Assigns up to two of the team referees to one match (argument match_referee). */
class RefereePlannerAssignDialogFragment :
    ViewModelDialogFragment<RefereePlannerAssignDialogViewModel, RefereePlannerAssignDialogBinding>() {

    /**
     * The view is not attached here, because the fragment machinery adds the returned root itself.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RefereePlannerAssignDialogBinding.inflate(inflater, container, false)

    companion object {
        // putSerializable needs MatchReferee to be Serializable, and the match travels in the
        // arguments so a recreated fragment still has it.
        fun create(matchReferee: MatchReferee) = RefereePlannerAssignDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(RefereePlannerAssignModule.EXTRA_MATCH_REFEREE, matchReferee) }
        }
    }
}
