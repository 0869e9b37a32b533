// Written by hand in the shape the data-binding compiler generates: the binding class of each
// layout of the app, for DataBindingUtil.
package androidx.databinding

import android.view.View

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        nl.jalrivio.hockeyapp.R.layout.bottom_sheet_picker -> nl.jalrivio.hockeyapp.databinding.BottomSheetPickerBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.view_subscribe_button -> nl.jalrivio.hockeyapp.databinding.ViewSubscribeButtonBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_profile_detail_information_edit -> nl.jalrivio.hockeyapp.databinding.FragmentProfileDetailInformationEditBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_profile_header -> nl.jalrivio.hockeyapp.databinding.RowProfileHeaderBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_address -> nl.jalrivio.hockeyapp.databinding.RowAddressBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_profile_edit_header -> nl.jalrivio.hockeyapp.databinding.RowProfileEditHeaderBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_button -> nl.jalrivio.hockeyapp.databinding.RowButtonBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_space -> nl.jalrivio.hockeyapp.databinding.RowSpaceBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_text -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldTextBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_int -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldIntBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_bool -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldBoolBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_date -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldDateBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_select_list -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldSelectListBinding.bind(view)
        else -> null
    }
}
