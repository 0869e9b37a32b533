/*
 * Lets Dagger give the referee-assign dialog's graph two things: the dialog itself as a
 * BaseDialogFragment, and the MatchReferee stored in its argument Bundle under the name
 * EXTRA_MATCH_REFEREE.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.assign

import android.os.Build
import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseDialogFragment
import nl.jalrivio.framework.di.DialogFragmentModule
import nl.jalrivio.framework.di.scopes.ForDialogFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.domain.feature.referee.model.MatchReferee

@Module(includes = [DialogFragmentModule::class, ArchitectureDelegateModule::class])
class RefereePlannerAssignModule {

    @Provides
    internal fun bindBaseDialogFragment(dialog: RefereePlannerAssignDialogFragment): BaseDialogFragment = dialog

    @Provides
    @Named(EXTRA_MATCH_REFEREE)
    internal fun bindMatchReferee(@ForDialogFragment arguments: Bundle?): MatchReferee? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(EXTRA_MATCH_REFEREE, MatchReferee::class.java)
        } else {
            arguments?.getSerializable(EXTRA_MATCH_REFEREE) as? MatchReferee
        }

    companion object {
        const val EXTRA_MATCH_REFEREE = "match_referee"
    }
}
