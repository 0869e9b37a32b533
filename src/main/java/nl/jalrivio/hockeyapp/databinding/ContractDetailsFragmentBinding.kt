// Written by hand in the shape the data-binding compiler generates for layout/contract_details_fragment.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.domain.feature.contract.HoursTypeFilter
import nl.jalrivio.hockeyapp.features.contracts.details.ContractDetailsViewModel

/**
 * Binds the contract details screen. Header texts, the loading and refresh states and the
 * register-hours button follow the view model's observables. Back, the IBAN text, the filter
 * radios and the button report user actions.
 */
class ContractDetailsFragmentBinding(root: View) : ViewDataBinding(root) {
    val btnBack: View = root.findViewById(R.id.btnBack)
    val tvScreenTitle: TextView = root.findViewById(R.id.tvScreenTitle)
    val pbContract: ProgressBar = root.findViewById(R.id.pbContract)
    val tvIban: TextView = root.findViewById(R.id.tvIban)
    val tvDate: TextView = root.findViewById(R.id.tvDate)
    val tvHourlyRate: TextView = root.findViewById(R.id.tvHourlyRate)
    val tvTotalHours: TextView = root.findViewById(R.id.tvTotalHours)
    val tvTotalPaid: TextView = root.findViewById(R.id.tvTotalPaid)
    val rgFilter: RadioGroup = root.findViewById(R.id.rgFilter)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
    val btnRegisterHours: Button = root.findViewById(R.id.btnRegisterHours)
    private var viewModel: ContractDetailsViewModel? = null

    init {
        // These listeners are set once and look up viewModel on each event, so they reach the
        // current view model and do nothing while it is null.
        btnBack.setOnClickListener { viewModel?.backClicked() }
        // Tapping the IBAN calls toggleShowFullIban; the text shown still comes only from the iban
        // observer in rebind.
        tvIban.setOnClickListener { viewModel?.toggleShowFullIban() }
        btnRegisterHours.setOnClickListener { viewModel?.registerHours() }
        // Only rbAll maps to ALL. Every other checked id maps to RECENT, including the -1 that
        // RadioGroup reports when its check is cleared.
        rgFilter.setOnCheckedChangeListener { _, checkedId ->
            viewModel?.onHoursTypeFilterChanged(if (checkedId == R.id.rbAll) HoursTypeFilter.ALL else HoursTypeFilter.RECENT)
        }
    }

    fun setViewModel(viewModel: ContractDetailsViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as ContractDetailsViewModel?)
        return true
    }

    override fun rebind() {
        // unbindAll comes before the new registrations on every call; a null view model stops
        // right after it and leaves the views unchanged.
        unbindAll()
        val viewModel = viewModel ?: return
        observe(viewModel.screenTitle) { tvScreenTitle.text = it }
        // Only true shows the progress bar; null counts as not loading.
        observe(viewModel.loadingContractDetailInProgress) { pbContract.visibility = if (it == true) View.VISIBLE else View.GONE }
        observe(viewModel.iban) { tvIban.text = it }
        observe(viewModel.date) { tvDate.text = it }
        observe(viewModel.hourlyRate) { tvHourlyRate.text = it }
        observe(viewModel.totalHours) { tvTotalHours.text = it }
        observe(viewModel.totalPaid) { tvTotalPaid.text = it }
        // A null value leaves the button disabled, just as false does.
        observe(viewModel.registerHoursButtonEnabled) { btnRegisterHours.isEnabled = it == true }
        // Null stops the refresh animation, the same as false.
        observe(viewModel.isRefreshing) { swipeRefresh.isRefreshing = it == true }
        // The refresh listener belongs to the view model and is set outside the observers, so each
        // rebind replaces it directly.
        swipeRefresh.setOnRefreshListener(viewModel.swipeRefreshListener)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContractDetailsFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.contract_details_fragment, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = ContractDetailsFragmentBinding(view)
    }
}
