/*
 * Shows one page of referee planner matches. The page type, rows and filter all live in
 * RefereePlannerListViewModel, so the fragment only supplies the binding.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentRefereePlannerListBinding

/** The referee planner's matches of one page type (argument extra_page_type). */
class RefereePlannerListFragment : ViewModelFragment<RefereePlannerListViewModel, FragmentRefereePlannerListBinding>() {

    /**
     * attachToParent is false because the fragment returns the root and its container adds it.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentRefereePlannerListBinding.inflate(inflater, container, false)
}
