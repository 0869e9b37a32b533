/*
 * Keeps the injected title and items for the picker view and the two callbacks its host sets
 * later; a click goes only through onItemClicked, which reads both callbacks at the moment of the
 * click.
 */
package nl.jalrivio.hockeyapp.ui.bottomsheet

import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext

/**
 * The titled list of a BottomSheetPicker: a tap on an item hands it to the callback and closes
 * the sheet.
 */
class BottomSheetPickerViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    @Named(BottomSheetPickerModule.TITLE) val title: String,
    @Named(BottomSheetPickerModule.ITEMS) val items: List<BottomSheetItem>
) : BaseViewModel(app, viewModelContext) {

    private var onItemSelect: ((BottomSheetItem) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setOnItemSelect(onItemSelect: ((BottomSheetItem) -> Unit)?) {
        this.onItemSelect = onItemSelect
    }

    fun setDismissCallback(dismissCallback: () -> Unit) {
        this.dismissCallback = dismissCallback
    }

    /**
     * Reports the item before dismissing, and skips either callback that was never set; with
     * neither set, a click does nothing.
     */
    fun onItemClicked(item: BottomSheetItem) {
        onItemSelect?.invoke(item)
        dismissCallback?.invoke()
    }
}
