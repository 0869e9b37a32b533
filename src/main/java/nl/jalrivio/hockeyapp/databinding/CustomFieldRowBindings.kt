// Written by hand in the shape the data-binding compiler generates: the bindings of the custom
// field rows (layout/row_custom_field_*.xml), two-way where the member edits the value.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldBoolViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldDateViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldIntViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldSelectListViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldTextViewModel

/**
 * Row for a free-text custom field. The EditText and viewModel.value are kept in sync both ways,
 * and the title and editability are read once per rebind.
 */
class RowCustomFieldTextBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val value: EditText = root.findViewById(R.id.value)
    private var viewModel: CustomFieldTextViewModel? = null

    init {
        // Every text change is stored in value, including one made by setText in rebind; an empty
        // field stores an empty string.
        value.doAfterTextChanged { viewModel?.value?.set(it.toString()) }
    }

    fun setViewModel(viewModel: CustomFieldTextViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Returns whether the id was BR.viewModel and binds the view model only in that case; a value
     * of another type makes the cast throw.
     */
    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as CustomFieldTextViewModel?) }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        value.isEnabled = viewModel.isEditable
        // Null and empty count as equal here, so a null value over an empty field causes no
        // setText. The text is replaced only on a real difference, which keeps the cursor in place
        // during typing and ends the echo from the text listener.
        observe(viewModel.value) { if (value.text.toString() != viewModel.value.get().orEmpty()) value.setText(viewModel.value.get()) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowCustomFieldTextBinding = DataBindingUtil.inflate(inflater, R.layout.row_custom_field_text, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowCustomFieldTextBinding(view)
    }
}

/**
 * Row for a number custom field. It has the same two-way shape as the text row, but the value is
 * held as a string.
 */
class RowCustomFieldIntBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val value: EditText = root.findViewById(R.id.value)
    private var viewModel: CustomFieldIntViewModel? = null

    init {
        // an emptied number is no number
        value.doAfterTextChanged { viewModel?.value?.set(it.toString().ifEmpty { null }) }
    }

    fun setViewModel(viewModel: CustomFieldIntViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as CustomFieldIntViewModel?) }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        value.isEnabled = viewModel.isEditable
        // Example: clearing "12" stores null; the observer compares "" with null.orEmpty(), finds
        // them equal and leaves the field alone. If the view model later holds "7" while the field
        // shows "", setText("7") runs and the listener stores "7" again, which then matches.
        observe(viewModel.value) { if (value.text.toString() != viewModel.value.get().orEmpty()) value.setText(viewModel.value.get()) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowCustomFieldIntBinding = DataBindingUtil.inflate(inflater, R.layout.row_custom_field_int, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowCustomFieldIntBinding(view)
    }
}

/**
 * Checkbox row for a yes/no custom field; the checkbox's own text is the field title.
 */
class RowCustomFieldBoolBinding(root: View) : ViewDataBinding(root) {
    val value: CheckBox = root.findViewById(R.id.value)
    private var viewModel: CustomFieldBoolViewModel? = null

    init {
        // This is a click listener, not a checked-change listener, so only user taps write back;
        // the observer's isChecked updates cannot echo into checked.
        value.setOnClickListener { viewModel?.checked?.set(value.isChecked) }
    }

    fun setViewModel(viewModel: CustomFieldBoolViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as CustomFieldBoolViewModel?) }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        value.text = viewModel.title
        value.isEnabled = viewModel.isEditable
        // A null checked value shows as unchecked.
        observe(viewModel.checked) { value.isChecked = viewModel.checked.get() == true }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowCustomFieldBoolBinding = DataBindingUtil.inflate(inflater, R.layout.row_custom_field_bool, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowCustomFieldBoolBinding(view)
    }
}

/**
 * Row for a date custom field: the value is display text only, and choosing a date is left to the
 * view model's onDateClicked.
 */
class RowCustomFieldDateBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val value: TextView = root.findViewById(R.id.value)
    private var viewModel: CustomFieldDateViewModel? = null

    fun setViewModel(viewModel: CustomFieldDateViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as CustomFieldDateViewModel?) }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        value.isEnabled = viewModel.isEditable
        // Set here rather than in init, so the listener holds this rebind's view model and passes
        // the tapped view's context. When isEditable is false the view is disabled and does not
        // deliver taps.
        value.setOnClickListener { viewModel.onDateClicked(it.context) }
        observe(viewModel.value) { value.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowCustomFieldDateBinding = DataBindingUtil.inflate(inflater, R.layout.row_custom_field_date, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowCustomFieldDateBinding(view)
    }
}

/**
 * Row for a select-list custom field: tapping the value calls onAnswerClicked, and the text shown
 * is valueName() rather than value itself.
 */
class RowCustomFieldSelectListBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val value: TextView = root.findViewById(R.id.value)
    private var viewModel: CustomFieldSelectListViewModel? = null

    fun setViewModel(viewModel: CustomFieldSelectListViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as CustomFieldSelectListViewModel?) }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        value.isEnabled = viewModel.isEditable
        value.setOnClickListener { viewModel.onAnswerClicked() }
        // value only triggers the refresh; the label is read again through valueName() each time
        // value changes.
        observe(viewModel.value) { value.text = viewModel.valueName() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowCustomFieldSelectListBinding = DataBindingUtil.inflate(inflater, R.layout.row_custom_field_select_list, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowCustomFieldSelectListBinding(view)
    }
}
