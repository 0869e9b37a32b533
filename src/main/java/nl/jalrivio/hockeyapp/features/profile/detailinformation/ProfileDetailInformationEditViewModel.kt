/*
 * Builds the editable row list for a member's additional profile information and sends the changed
 * answers back when the user saves. Two LiveData holders, one for the member and one for the
 * custom fields, are filled by separate use-case requests on resume or reload; any change to
 * either rebuilds every row in rowArray. On save, the current row view models in rowArray are read
 * back, turned into update parameters by type, and each is sent as its own update request before
 * the screen is closed.
 */
package nl.jalrivio.hockeyapp.features.profile.detailinformation

import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Named

import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.extensions.combine
import nl.jalrivio.framework.base.recycler.RowArray
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.domain.base.execute
import nl.jalrivio.framework.domain.base.extensions.toUTC
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.base.viewmodel.addProgressStateIf
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomField
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldSelectOption
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldType
import nl.jalrivio.hockeyapp.domain.feature.customfields.usecase.GetCustomFields
import nl.jalrivio.hockeyapp.domain.feature.customfields.usecase.UpdateCustomFields
import nl.jalrivio.hockeyapp.domain.feature.member.Member
import nl.jalrivio.hockeyapp.domain.feature.member.usecase.GetMyMember
import nl.jalrivio.hockeyapp.features.profile.ProfileHeaderViewModel
import nl.jalrivio.hockeyapp.features.profile.edit.ProfileEditHeaderViewModel
import nl.jalrivio.hockeyapp.features.shared.ButtonRowViewModel
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetItem
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerType
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class ProfileDetailInformationEditViewModel @Inject constructor(
        app: App,
        viewModelContext: ViewModelContext,
        private val profileHeaderViewModelFactory: ProfileHeaderViewModel.Factory,
        private val profileEditHeaderViewModelFactory: ProfileEditHeaderViewModel.Factory,
        private val spaceRowViewModelFactory: SpaceRowViewModel.Factory,
        private val customFieldIntViewModel: CustomFieldIntViewModel.Factory,
        private val customFieldBoolViewModel: CustomFieldBoolViewModel.Factory,
        private val customFieldTextViewModel: CustomFieldTextViewModel.Factory,
        private val customFieldDateViewModel: CustomFieldDateViewModel.Factory,
        private val customFieldSelectListViewModel: CustomFieldSelectListViewModel.Factory,
        private val buttonRowViewModel: ButtonRowViewModel.Factory,
        private val getMyMember: GetMyMember,
        private val getCustomFields: GetCustomFields,
        private val updateCustomFields: UpdateCustomFields,
        val rowArray: RowArray,
        @Named("zulu_date_formatter") private val dateTimeFormatter: DateTimeFormatter,
        @Named("current_zone_id") private val zoneId: ZoneId
) : BaseViewModel(app, viewModelContext) {

    /**
     * Rows are built only once this holds a member; until then nothing is shown.
     */
    private var member = MutableLiveData<Member>()
    /**
     * May still be null when the member arrives, in which case rows are built without custom field
     * rows and rebuilt once the fields load.
     */
    private val customFields = MutableLiveData<List<CustomField>>()
    /**
     * Read from translations once in init and reused as the label of the save button row.
     */
    val proceedButton: String

    init {
        proceedButton = translationsRepository.getString("registerContractHoursSaveButton")

        // Runs whenever either source changes, so a result from either request rebuilds the whole
        // list from the latest values of both.
        rowArray.addSource(combine(member, customFields)) { (member, customFields) ->
            member?.let { initRows(it, customFields) }
        }
    }

    /**
     * Fixed order: profile header, edit header, a dp10 space, the custom field rows, another dp10
     * space, then the save button wired to onSaveClicked.
     */
    private fun initRows(member: Member, customFields: List<CustomField>?) {
        rowArray.use { rows ->
            rows.clear()
            rows.add(profileHeaderViewModelFactory.create(member, false, {}, false))
            rows.add(profileEditHeaderViewModelFactory.create(translationsRepository.getString("additionalInformation")))

            rows.add(spaceRowViewModelFactory.create(R.dimen.dp10))
            addCustomFieldsRows(rows, customFields)

            rows.add(spaceRowViewModelFactory.create(R.dimen.dp10))

            rows.add(buttonRowViewModel.create(proceedButton, ::onSaveClicked))
        }
    }

    fun backClicked() {
        navigator.stop()
    }

    /**
     * Each field gets a row chosen by its type, followed by a dp4 space. The space is added
     * outside the when, so a type with no matching branch still adds a space. For example, a TEXT
     * field followed by an unhandled type yields a text row, a space and a space.
     */
    private fun addCustomFieldsRows(rows: MutableList<Any>, customFields: List<CustomField>?) {
        customFields?.forEach { customFieldDto ->
            when (customFieldDto.customFieldType) {
                CustomFieldType.TEXT -> {
                    rows.add(customFieldTextViewModel.create(
                            customFieldDto.customFieldTitle, customFieldDto.textValue, customFieldDto.canEdit,
                            customFieldDto.id))
                }
                CustomFieldType.INT -> {
                    rows.add(customFieldIntViewModel.create(customFieldDto.customFieldTitle, customFieldDto.intValue, customFieldDto.canEdit,
                            customFieldDto.id))
                }
                CustomFieldType.BOOL -> {
                    rows.add(customFieldBoolViewModel.create(customFieldDto.customFieldTitle, customFieldDto.boolValue, customFieldDto.canEdit,
                            customFieldDto.id))
                }
                CustomFieldType.DATE -> {
                    rows.add(customFieldDateViewModel.create(customFieldDto.customFieldTitle, customFieldDto.answer, customFieldDto.canEdit,
                            customFieldDto.id))
                }
                // Both select list types share one row type, which opens the picker through
                // onSelectListAnswerClicked.
                CustomFieldType.SELECTLIST, CustomFieldType.DECISIONSELECTLIST -> {
                    rows.add(customFieldSelectListViewModel.create(
                            customFieldDto.customFieldTitle, customFieldDto.answer, customFieldDto.selectListAvailableValues,
                            ::onSelectListAnswerClicked, customFieldDto.canEdit, customFieldDto.id))
                }
                else -> {
                }
            }
            rows.add(spaceRowViewModelFactory.create(R.dimen.dp4))
        }
    }

    /**
     * Every resume refetches both member and fields, which rebuilds the rows once each result
     * arrives.
     */
    override fun onResumeCallback() {
        fetchMember()
        fetchCustomFields()
    }

    override fun reloadData() {
        fetchMember()
        fetchCustomFields()
    }

    private fun fetchMember() {
        // The progress state is added only while rowArray is empty, so the loading indicator
        // appears on the first load and not on later refreshes.
        execute(getMyMember, object : DataRequestObserver<Member>(dataResponseErrorState, addProgressStateIf(rowArray.isEmpty())) {
            override fun onNext(t: Member) {
                super.onNext(t)
                member.value = t
                dataRequestProgressState.removeLoading()
            }
        })
    }

    private fun fetchCustomFields() {
        // No progress state is passed, so loading custom fields shows no separate indicator.
        execute(getCustomFields, object : DataRequestObserver<List<CustomField>>(dataResponseErrorState) {
            override fun onNext(t: List<CustomField>) {
                super.onNext(t)
                customFields.value = t
            }
        })
    }

    /**
     * Each option becomes a picker item carrying its guid as identifier; the identifier of the
     * picked item, not its display name, is handed back to the row through onItemSelected. A null
     * option list opens an empty picker.
     */
    private fun onSelectListAnswerClicked(possibleAnswers: List<CustomFieldSelectOption>?,
                                          onItemSelected: (String) -> Unit) {
        val bottomSheetItems = ArrayList<BottomSheetItem>()
        possibleAnswers?.forEach { possibleAnswer ->
            bottomSheetItems.add(BottomSheetItem(possibleAnswer.name, false, possibleAnswer.guid))
        }
        navigator.showDialog(BottomSheetPicker.create(
                translationsRepository.getString("questionSingleSelectDialogTitle"), BottomSheetPickerType.TYPE_SINGLE_TEXT, bottomSheetItems,
                { selectedItem: BottomSheetItem -> onItemSelected(selectedItem.identifier) }))
    }


    /**
     * Every update request is started, and the screen is closed right after, without waiting for
     * the requests to finish.
     */
    fun onSaveClicked() {
        createUpdateParams().forEach { updateParams -> saveOrUpdateAdditionalInformation(updateParams) }
        backClicked()
    }

    private fun saveOrUpdateAdditionalInformation(updateParams: UpdateCustomFields.Params) {
        // The observer only passes errors to dataResponseErrorState; no result is read.
        updateCustomFields.execute(object : DataRequestObserver<Any>(dataResponseErrorState) {}, updateParams)
    }

    // Only editable fields whose value differs from the stored answer are sent
    private fun createUpdateParams(): List<UpdateCustomFields.Params> {
        val updateParamsList = ArrayList<UpdateCustomFields.Params>()
        // Rows that are not custom field view models, such as headers, spaces and the button,
        // match no branch and are skipped.
        rowArray.rows.forEach {
            when (it) {
                is CustomFieldTextViewModel -> {
                    // Text rows are sent when editable and non-empty, with no comparison against a
                    // stored answer; an empty text is never sent.
                    it.value.get()?.let { value ->
                        if (value.isNotEmpty() && it.isEditable) updateParamsList.add(UpdateCustomFields.Params(it.customFieldId, value))
                    }
                }
                is CustomFieldDateViewModel -> it.value.value?.let { value ->
                    if (it.isEditable && it.answer != value) {
                        // LocalDate.parse expects an ISO date such as yyyy-MM-dd and throws on
                        // other text. The date is taken at midnight, shifted to UTC from zoneId,
                        // and formatted with the zulu formatter.
                        val date = LocalDate.parse(value).atStartOfDay()
                        val formattedDate = date.toUTC(zoneId).format(dateTimeFormatter)
                        updateParamsList.add(UpdateCustomFields.Params(it.customFieldId, formattedDate))
                    }
                }
                is CustomFieldIntViewModel -> {
                    // Text that is not a whole number, such as a cleared field, differs from a
                    // stored answer and is sent as typed, for the server to judge.
                    it.value.get()?.let { value ->
                        if (it.isEditable && it.answer != value.toIntOrNull()) {
                            // For example, a stored answer of 5 with typed text "5" is not sent,
                            // while "6" is sent as the string "6".
                            updateParamsList.add(UpdateCustomFields.Params(it.customFieldId, value))
                        }
                    }
                }
                is CustomFieldBoolViewModel -> {
                    // As for the other types, a null stored answer also counts as different, so a
                    // checked state is sent for a field that was never answered.
                    it.checked.get()?.let { value ->
                        if (it.isEditable && it.answer != value) {
                            // The checked state is sent as the string "true" or "false".
                            updateParamsList.add(UpdateCustomFields.Params(it.customFieldId, value.toString()))
                        }
                    }
                }
                is CustomFieldSelectListViewModel -> {
                    it.value.get()?.let { value ->
                        if (it.isEditable && it.answer != value) {
                            // The value is the guid set by the picker, so it is compared with the
                            // stored answer as a guid.
                            updateParamsList.add(UpdateCustomFields.Params(it.customFieldId, value))
                        }
                    }
                }
            }
        }
        // One entry per changed row, in row order. An empty list means onSaveClicked sends nothing
        // and only closes the screen.
        return updateParamsList
    }
}
