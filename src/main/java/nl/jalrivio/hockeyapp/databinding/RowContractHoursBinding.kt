// Written by hand in the shape the data-binding compiler generates for layout/row_contract_hours.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.contracts.details.row.ContractHoursRow

/**
 * Binds one contract hours row: four texts, plus a tap on the row layout that goes to the row's
 * view model.
 */
class RowContractHoursBinding(root: View) : ViewDataBinding(root) {
    val layout: View = root.findViewById(R.id.layout)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvPeriod: TextView = root.findViewById(R.id.tvPeriod)
    val tvStatus: TextView = root.findViewById(R.id.tvStatus)
    val tvAmount: TextView = root.findViewById(R.id.tvAmount)
    private var viewModel: ContractHoursRow? = null

    init {
        // The listener reads viewModel at click time, so a row view that is given a new view model
        // reports the newest one.
        layout.setOnClickListener { viewModel?.onRowClicked() }
    }

    /**
     * Unlike the screen bindings, this sets the texts directly, with no rebind and no observers. A
     * null view model clears all four texts and makes taps do nothing.
     */
    fun setViewModel(viewModel: ContractHoursRow?) {
        this.viewModel = viewModel
        tvTitle.text = viewModel?.title
        tvPeriod.text = viewModel?.period
        tvStatus.text = viewModel?.status
        tvAmount.text = viewModel?.amount
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as ContractHoursRow?)
        return true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowContractHoursBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_contract_hours, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = RowContractHoursBinding(view)
    }
}
