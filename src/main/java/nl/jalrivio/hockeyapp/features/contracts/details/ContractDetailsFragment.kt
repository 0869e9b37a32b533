/*
 * Shows one contract's registered hours as a paged list. The view model owns rowArray, paginator
 * and dataRequestProgressState; the fragment draws rowArray and calls onLoadMore when the member
 * reaches the end. The rows are hours rows, an empty state and spacers.
 */
package nl.jalrivio.hockeyapp.features.contracts.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.framework.base.recycler.RowArrayAdapter
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.ContractDetailsFragmentBinding
import nl.jalrivio.hockeyapp.features.contracts.details.row.ContractHoursRow
import nl.jalrivio.hockeyapp.features.shared.EmptyStateViewModel
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel

/**
 * A contract's details with the hours registered on it; shown by MainActivity with the argument
 * contract_id.
 */
class ContractDetailsFragment : ViewModelFragment<ContractDetailsViewModel, ContractDetailsFragmentBinding>() {

    /**
     * Inflates without attaching to container, because the fragment framework adds the returned
     * view itself.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ContractDetailsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lays the rows out as a vertical list, which is LinearLayoutManager's default
        // orientation.
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // viewLifecycleOwner ties the adapter to the view's lifecycle, which ends at onDestroyView
        // rather than with the fragment.
        binding.recycler.adapter = RowArrayAdapter(
            viewModel.rowArray, viewLifecycleOwner, mapOf(
                ContractHoursRow::class.java to R.layout.row_contract_hours,
                EmptyStateViewModel::class.java to R.layout.row_empty_state,
                SpaceRowViewModel::class.java to R.layout.row_space
            )
        )
        // The next page is asked for once the list is at its end, while no page is loading.
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once nothing is left below. onScrolled also runs
                // with dx and dy of 0 after a layout, so a first page too short to fill the screen
                // still leads to the next one. A null isLoading counts as idle, because only true
                // blocks the call.
                if (!recyclerView.canScrollVertically(1) && viewModel.paginator.hasMore &&
                    viewModel.dataRequestProgressState.isLoading.value != true
                ) viewModel.onLoadMore()
            }
        })
    }
}
