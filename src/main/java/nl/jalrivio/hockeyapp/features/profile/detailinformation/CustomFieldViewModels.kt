/*
 * Row view models for a member's custom fields, one class per answer kind: text, whole number,
 * yes/no, date and option list. Each holds the current answer in an observable value seeded from
 * answer, so reading value or checked, not answer, gives what the member entered. Only the date
 * and select rows check isEditable themselves. Each Factory has no dependencies and only forwards
 * its arguments to the private constructor.
 */
package nl.jalrivio.hockeyapp.features.profile.detailinformation

import android.app.DatePickerDialog
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldSelectOption
import org.threeten.bp.LocalDate

/** A text field; value is the text as typed. */
class CustomFieldTextViewModel private constructor(
    val title: String?, answer: String?, val isEditable: Boolean, val customFieldId: String
) {
    /**
     * answer is only a constructor parameter here, so the starting text is kept in value alone.
     */
    val value = ObservableField(answer)

    class Factory @Inject constructor() {
        fun create(title: String?, answer: String?, isEditable: Boolean, customFieldId: String) =
            CustomFieldTextViewModel(title, answer, isEditable, customFieldId)
    }
}

/** A whole-number field; value is the number as typed. */
class CustomFieldIntViewModel private constructor(
    val title: String?, val answer: Int?, val isEditable: Boolean, val customFieldId: String
) {
    /**
     * Holds text, not an Int: 12 starts as "12", and null stays null.
     */
    val value = ObservableField(answer?.toString())

    class Factory @Inject constructor() {
        fun create(title: String?, answer: Int?, isEditable: Boolean, customFieldId: String) =
            CustomFieldIntViewModel(title, answer, isEditable, customFieldId)
    }
}

/** A yes/no field; checked stays null until the field is answered. */
class CustomFieldBoolViewModel private constructor(
    val title: String?, val answer: Boolean?, val isEditable: Boolean, val customFieldId: String
) {
    val checked = ObservableField(answer)

    class Factory @Inject constructor() {
        fun create(title: String?, answer: Boolean?, isEditable: Boolean, customFieldId: String) =
            CustomFieldBoolViewModel(title, answer, isEditable, customFieldId)
    }
}

/** A date field; answer and value are ISO days such as "2021-03-15". */
class CustomFieldDateViewModel private constructor(
    val title: String?, val answer: String?, val isEditable: Boolean, val customFieldId: String
) {
    /**
     * Uses MutableLiveData, unlike the ObservableFields of the other rows.
     */
    val value = MutableLiveData(answer)

    /** Lets the member pick the day, starting at the current value or today. */
    fun onDateClicked(context: Context) {
        if (!isEditable) return
        // value must be an ISO day or null, the form LocalDate.parse reads; a null value opens the
        // picker at today.
        val day = value.value?.let(LocalDate::parse) ?: LocalDate.now()
        // The picker counts months from 0 and LocalDate counts from 1, hence the -1 and +1: March
        // is monthValue 3, shown to the picker as 2, and a picked 2 comes back as 3. toString
        // stores the day in ISO form.
        DatePickerDialog(context, { _, year, month, dayOfMonth -> value.value = LocalDate.of(year, month + 1, dayOfMonth).toString() },
            day.year, day.monthValue - 1, day.dayOfMonth).show()
    }

    class Factory @Inject constructor() {
        fun create(title: String?, answer: String?, isEditable: Boolean, customFieldId: String) =
            CustomFieldDateViewModel(title, answer, isEditable, customFieldId)
    }
}

/** A field answered by one of its options; answer and value are the option's guid. */
class CustomFieldSelectListViewModel private constructor(
    val title: String?,
    val answer: String?,
    private val options: List<CustomFieldSelectOption>,
    private val onAnswerClick: (List<CustomFieldSelectOption>?, (String) -> Unit) -> Unit,
    val isEditable: Boolean,
    val customFieldId: String
) {
    /**
     * value is the chosen option's guid, and valueName gives null when value is null or matches no
     * option.
     */
    val value = ObservableField(answer)

    /** The name of the chosen option. */
    fun valueName(): String? = options.firstOrNull { it.guid == value.get() }?.name

    /** Offers the options; the chosen one becomes the value. */
    fun onAnswerClicked() {
        // The callback receives the options and a setter; calling the setter with a guid makes
        // that guid the value.
        if (isEditable) onAnswerClick(options) { value.set(it) }
    }

    class Factory @Inject constructor() {
        fun create(
            title: String?,
            answer: String?,
            options: List<CustomFieldSelectOption>,
            onAnswerClick: (List<CustomFieldSelectOption>?, (String) -> Unit) -> Unit,
            isEditable: Boolean,
            customFieldId: String
        ) = CustomFieldSelectListViewModel(title, answer, options, onAnswerClick, isEditable, customFieldId)
    }
}
