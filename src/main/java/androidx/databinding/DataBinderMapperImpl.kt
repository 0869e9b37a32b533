// Written by hand in the shape the data-binding compiler generates: the binding class of each
// layout of the app, for DataBindingUtil.
package androidx.databinding

import android.view.View

/**
 * Maps a layout id and a view inflated from that layout to the layout's typed binding, each branch
 * handing the view to the static bind of its binding class. RowArrayAdapter inflates its rows
 * through DataBindingUtil.inflate, which asks a mapper such as this one for the binding.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * The when compares layoutId with each listed layout and stops at the first match, e.g.
     * R.layout.row_space gives RowSpaceBinding.bind(view). An id with no branch falls to else and
     * gives null, so each new layout that is to be bound needs its own line here.
     */
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        // The bottom sheet picker and the subscribe button view.
        nl.jalrivio.hockeyapp.R.layout.bottom_sheet_picker -> nl.jalrivio.hockeyapp.databinding.BottomSheetPickerBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.view_subscribe_button -> nl.jalrivio.hockeyapp.databinding.ViewSubscribeButtonBinding.bind(view)
        // The referee planner: its list screen, its match row, the filter and assign dialogs, and
        // the assign row.
        nl.jalrivio.hockeyapp.R.layout.fragment_referee_planner_list -> nl.jalrivio.hockeyapp.databinding.FragmentRefereePlannerListBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_referee_planner_match -> nl.jalrivio.hockeyapp.databinding.RowRefereePlannerMatchBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.referee_planner_filter_dialog -> nl.jalrivio.hockeyapp.databinding.RefereePlannerFilterDialogBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.referee_planner_assign_dialog -> nl.jalrivio.hockeyapp.databinding.RefereePlannerAssignDialogBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_referee_planner_assign -> nl.jalrivio.hockeyapp.databinding.RowRefereePlannerAssignBinding.bind(view)
        // The survey activity, the agenda summary dialog, and one fragment per question kind:
        // bool, date, guests, int, liker, multi select, single select and text.
        nl.jalrivio.hockeyapp.R.layout.activity_survey -> nl.jalrivio.hockeyapp.databinding.ActivitySurveyBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.agenda_singin_summary_dialog_fragment -> nl.jalrivio.hockeyapp.databinding.AgendaSinginSummaryDialogFragmentBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_bool -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionBoolBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_date -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionDateBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_guests -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionGuestsBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_int -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionIntBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_liker -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionLikerBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_multi_select -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionMultiSelectBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_single_select -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionSingleSelectBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.fragment_question_text -> nl.jalrivio.hockeyapp.databinding.FragmentQuestionTextBinding.bind(view)
        // Contract details, registering contract hours, and the row for one entry of hours.
        nl.jalrivio.hockeyapp.R.layout.contract_details_fragment -> nl.jalrivio.hockeyapp.databinding.ContractDetailsFragmentBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.register_contract_hours_fragment -> nl.jalrivio.hockeyapp.databinding.RegisterContractHoursFragmentBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_contract_hours -> nl.jalrivio.hockeyapp.databinding.RowContractHoursBinding.bind(view)
        // Rows for an empty state and for space.
        nl.jalrivio.hockeyapp.R.layout.row_empty_state -> nl.jalrivio.hockeyapp.databinding.RowEmptyStateBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_space -> nl.jalrivio.hockeyapp.databinding.RowSpaceBinding.bind(view)
        // Profile editing: the information edit screen, its header and address rows, and the edit
        // header and button rows.
        nl.jalrivio.hockeyapp.R.layout.fragment_profile_detail_information_edit -> nl.jalrivio.hockeyapp.databinding.FragmentProfileDetailInformationEditBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_profile_header -> nl.jalrivio.hockeyapp.databinding.RowProfileHeaderBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_address -> nl.jalrivio.hockeyapp.databinding.RowAddressBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_profile_edit_header -> nl.jalrivio.hockeyapp.databinding.RowProfileEditHeaderBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_button -> nl.jalrivio.hockeyapp.databinding.RowButtonBinding.bind(view)
        // One custom field row per value kind: text, int, bool, date and select list.
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_text -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldTextBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_int -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldIntBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_bool -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldBoolBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_date -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldDateBinding.bind(view)
        nl.jalrivio.hockeyapp.R.layout.row_custom_field_select_list -> nl.jalrivio.hockeyapp.databinding.RowCustomFieldSelectListBinding.bind(view)
        else -> null
    }
}
