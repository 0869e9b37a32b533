package nl.jalrivio.hockeyapp.ui.bottomsheet

import java.io.Serializable

/**
 * How a BottomSheetPicker shows its items; passed in its arguments.
 */
enum class BottomSheetPickerType : Serializable {
    /** One line of text per item, the selected one marked. */
    TYPE_SINGLE_TEXT
}
