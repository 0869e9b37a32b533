/*
 * Shows a dialog for registering hours on a contract. The create method puts the contract ID,
 * hourly amount, existing registered hours and new flag into the arguments bundle, and keeps the
 * success callback in a field that onCreate hands to the view model. Once the view exists, view
 * model events open date and time pickers, and the chosen values go back through onDateSet,
 * onFromTimeSet and onToTimeSet. A success event runs the stored callback and then stops the
 * navigator.
 */
package nl.jalrivio.hockeyapp.features.contracts.registerhours

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import java.util.Calendar
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelDialogFragment
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.util.setWidthPercent
import nl.jalrivio.hockeyapp.databinding.RegisterContractHoursFragmentBinding
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours

/**
 * Dialog where a user is able to register hours on a contract
 */
class RegisterContractHoursDialogFragment : ViewModelDialogFragment<RegisterContractHoursViewModel, RegisterContractHoursFragmentBinding>() {

    /**
     * Set only by create before the fragment is attached, and read in onCreate.
     */
    private var onSuccessCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the callback given to create on to the view model. A recreated dialog has none and
        // keeps the one its retained view model holds.
        onSuccessCallback?.let { viewModel.onSuccess = it }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RegisterContractHoursFragmentBinding {
        return RegisterContractHoursFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWidthPercent(96)
        initObservers()
        binding.tvScreenTitle2.isSelected = true
    }

    private fun initObservers() {
        viewModel.onSuccessCallback.observe(viewLifecycleOwner) {
            // Comparing with true makes a null event or a null contentIfNotHandled count as no
            // success; the callback always runs before navigator.stop.
            if (it?.contentIfNotHandled == true) {
                viewModel.onSuccess?.invoke()
                viewModel.navigator.stop()
            }
        }

        viewModel.openDatePickerDialog.observe(viewLifecycleOwner) {
            // DatePickerDialog counts months from 0 while monthValue counts from 1, so one is
            // subtracted going in and added back in the listener: March has monthValue 3, is shown
            // as picker month 2, and comes back to onDateSet as 3.
            it?.contentIfNotHandled?.let { date ->
                DatePickerDialog(
                    requireContext(),
                    R.style.DateDialogTheme,
                    { _, year, month, dayOfMonth -> viewModel.onDateSet(year, month + 1, dayOfMonth) },
                    date.year,
                    date.monthValue - 1,
                    date.dayOfMonth
                ).apply {
                    // maxDate is taken when the picker opens, so today stays selectable.
                    datePicker.maxDate = Calendar.getInstance().timeInMillis // Do not allow selecting a future date
                }.show()
            }
        }

        // Both time pickers open on the event value's hour and minute and use a 24-hour clock (the
        // last argument). Each reports to its own view model method, so the from and to times are
        // set separately.
        viewModel.openFromTimePickerDialogEvent.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { date ->
                TimePickerDialog(
                    requireContext(),
                    R.style.DateDialogTheme,
                    { _, hourOfDay, minute -> viewModel.onFromTimeSet(hourOfDay, minute) },
                    date.hour,
                    date.minute,
                    true
                ).show()
            }
        }

        viewModel.openToTimePickerDialogEvent.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { date ->
                TimePickerDialog(
                    requireContext(),
                    R.style.DateDialogTheme,
                    { _, hourOfDay, minute -> viewModel.onToTimeSet(hourOfDay, minute) },
                    date.hour,
                    date.minute,
                    true
                ).show()
            }
        }
    }

    /**
     * RegisterContractHoursModule reads the arguments under these same keys for injection.
     */
    companion object {
        internal const val EXTRA_CONTRACT_ID = "contract_id_fragment"
        internal const val EXTRA_CONTRACT_REGISTERED_HOURS = "contract_registered_hours_fragment"
        internal const val EXTRA_HOURLY_AMOUNT = "hourly_amount_fragment"
        internal const val IS_NEW = "is_new_fragment"

        /**
         * The callback is kept in a field, not in the bundle, so only this instance's onCreate can
         * pass it on. The registered hours go into the bundle as a Serializable, which the module
         * reads back with getSerializable.
         */
        fun create(
            contractId: String,
            contractRegisteredHours: ContractRegisteredHours?,
            onSuccessCallback: (() -> Unit)? = null,
            hourlyAmount: String?,
            isNew: Boolean
        ): RegisterContractHoursDialogFragment {
            return RegisterContractHoursDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_CONTRACT_ID to contractId,
                    EXTRA_HOURLY_AMOUNT to hourlyAmount,
                    EXTRA_CONTRACT_REGISTERED_HOURS to contractRegisteredHours,
                    IS_NEW to isNew
                )
                this.onSuccessCallback = onSuccessCallback
            }
        }
    }
}
