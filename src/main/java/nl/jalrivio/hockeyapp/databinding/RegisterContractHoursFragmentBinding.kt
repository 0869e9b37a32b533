// Written by hand in the shape the data-binding compiler generates for
// layout/register_contract_hours_fragment.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.contracts.registerhours.RegisterContractHoursViewModel

/**
 * Binds the register contract hours form. Some views are filled once per rebind and others follow
 * LiveData. Picker taps, cancel and proceed go to the view model, and the comment field works in
 * both directions.
 */
class RegisterContractHoursFragmentBinding(root: View) : ViewDataBinding(root) {
    val tvScreenTitle: TextView = root.findViewById(R.id.tvScreenTitle)
    val tvScreenTitle2: TextView = root.findViewById(R.id.tvScreenTitle2)
    val tvHourlyAmount: TextView = root.findViewById(R.id.tvHourlyAmount)
    val tvDate: TextView = root.findViewById(R.id.tvDate)
    val tvFromTime: TextView = root.findViewById(R.id.tvFromTime)
    val tvToTime: TextView = root.findViewById(R.id.tvToTime)
    val pbTeamsAndTypes: ProgressBar = root.findViewById(R.id.pbTeamsAndTypes)
    val tvTeam: TextView = root.findViewById(R.id.tvTeam)
    val tvType: TextView = root.findViewById(R.id.tvType)
    val etComment: EditText = root.findViewById(R.id.etComment)
    val tvTotalAmount: TextView = root.findViewById(R.id.tvTotalAmount)
    val tvRegisterAt: TextView = root.findViewById(R.id.tvRegisterAt)
    val tvAmount: TextView = root.findViewById(R.id.tvAmount)
    val tvPaymentStatus: TextView = root.findViewById(R.id.tvPaymentStatus)
    val btnCancel: Button = root.findViewById(R.id.btnCancel)
    val layoutProceed: View = root.findViewById(R.id.layoutProceed)
    val btnProceed: Button = root.findViewById(R.id.btnProceed)
    val pbRegisterHours: ProgressBar = root.findViewById(R.id.pbRegisterHours)
    private var viewModel: RegisterContractHoursViewModel? = null

    /**
     * All these listeners read viewModel when tapped, so they reach the view model set last.
     * Before one is set, a tap does nothing.
     */
    init {
        tvDate.setOnClickListener { viewModel?.openDatePicker() }
        tvFromTime.setOnClickListener { viewModel?.openFromTimePickerDialog() }
        tvToTime.setOnClickListener { viewModel?.openToTimePickerDialog() }
        tvTeam.setOnClickListener { viewModel?.openTeamPickerDialog() }
        tvType.setOnClickListener { viewModel?.openTypePickerDialog() }
        btnCancel.setOnClickListener { viewModel?.backClicked() }
        btnProceed.setOnClickListener { viewModel?.registerOrUpdateContractHours() }
        // android:text="@={viewModel.comment}": the typed text goes back to the view model
        etComment.doAfterTextChanged { text -> viewModel?.comment?.takeIf { it.value != text?.toString() }?.value = text?.toString() }
    }

    fun setViewModel(viewModel: RegisterContractHoursViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as RegisterContractHoursViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        // With no view model, every view keeps its previous content.
        val viewModel = viewModel ?: return
        tvScreenTitle2.text = viewModel.screenTitle2
        // The visibility values are View visibility constants taken from the view model and given
        // straight to the views.
        tvScreenTitle2.visibility = viewModel.screenTitle2Visibility
        tvHourlyAmount.text = viewModel.hourlyAmount
        // The comment can be edited only in edit mode. Like every value assigned before the
        // observe calls, it is read once and stays as it is until rebind runs again.
        etComment.isEnabled = viewModel.isEditMode
        tvRegisterAt.text = viewModel.registerAt
        tvRegisterAt.visibility = viewModel.registerAtVisibility
        tvAmount.text = viewModel.amount
        // Amount and payment status share paymentVisibility, so they always show or hide together.
        tvAmount.visibility = viewModel.paymentVisibility
        tvPaymentStatus.text = viewModel.paymentStatus
        tvPaymentStatus.visibility = viewModel.paymentVisibility
        btnCancel.text = viewModel.cancelButtonText
        btnProceed.text = viewModel.proceedButton
        // The proceed container and the proceed button have separate visibility. The container
        // uses proceedButtonVisibility, read once. The button itself follows
        // registerHoursButtonVisibility further down.
        layoutProceed.visibility = viewModel.proceedButtonVisibility
        observe(viewModel.screenTitle) { tvScreenTitle.text = it }
        observe(viewModel.date) { tvDate.text = it }
        observe(viewModel.fromTime) { tvFromTime.text = it }
        observe(viewModel.toTime) { tvToTime.text = it }
        observe(viewModel.team) { tvTeam.text = it }
        observe(viewModel.type) { tvType.text = it }
        // Only true shows the spinner. False or null hides it with GONE.
        observe(viewModel.getTypesAndTeamsInProgress) { pbTeamsAndTypes.visibility = if (it == true) View.VISIBLE else View.GONE }
        // Together with the watcher in init, which writes only when the LiveData differs, this
        // keeps the comment in step without a loop. setText runs only when the field's text
        // differs from the LiveData. For example, a just-typed "late" comes back equal, so the
        // field and cursor are left alone. A null value clears the field.
        observe(viewModel.comment) { if (etComment.text.toString() != it) etComment.setText(it) }
        observe(viewModel.totalAmount) { tvTotalAmount.text = it }
        // A null value counts as disabled.
        observe(viewModel.registerHoursButtonEnabled) { btnProceed.isEnabled = it == true }
        // A null value leaves the button VISIBLE.
        observe(viewModel.registerHoursButtonVisibility) { btnProceed.visibility = it ?: View.VISIBLE }
        // A null value gives INVISIBLE, which keeps the bar's space in the layout, unlike GONE.
        observe(viewModel.registerHoursProgressBarVisibility) { pbRegisterHours.visibility = it ?: View.INVISIBLE }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegisterContractHoursFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.register_contract_hours_fragment, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = RegisterContractHoursFragmentBinding(view)
    }
}
