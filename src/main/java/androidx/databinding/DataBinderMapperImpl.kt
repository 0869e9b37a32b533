// Written by hand in the shape the data-binding compiler generates: the binding class of each
// layout of the app, for DataBindingUtil.
package androidx.databinding

import android.view.View

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        nl.jalrivio.hockeyapp.R.layout.bottom_sheet_picker -> nl.jalrivio.hockeyapp.databinding.BottomSheetPickerBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.view_subscribe_button -> nl.jalrivio.hockeyapp.databinding.ViewSubscribeButtonBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.contract_details_fragment -> nl.jalrivio.hockeyapp.databinding.ContractDetailsFragmentBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.register_contract_hours_fragment -> nl.jalrivio.hockeyapp.databinding.RegisterContractHoursFragmentBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_contract_hours -> nl.jalrivio.hockeyapp.databinding.RowContractHoursBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_empty_state -> nl.jalrivio.hockeyapp.databinding.RowEmptyStateBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_space -> nl.jalrivio.hockeyapp.databinding.RowSpaceBinding.bind(view)
        else -> null
    }
}
