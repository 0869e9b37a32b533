// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_int.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntViewModel

/**
 * Binds a number survey question, keeping the EditText and viewModel.value in sync both ways as
 * text.
 */
class FragmentQuestionIntBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val value: EditText = root.findViewById(R.id.value)
    private var viewModel: QuestionIntViewModel? = null

    /**
     * Unlike the custom number row, an emptied field stores an empty string here, not null.
     */
    init {
        // android:text="@={viewModel.value}"
        value.doAfterTextChanged { viewModel?.value?.set(it.toString()) }
    }

    fun setViewModel(viewModel: QuestionIntViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Returns false for any id but BR.viewModel; value must be null or a QuestionIntViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionIntViewModel?)
        return true
    }

    override fun rebind() {
        // unbindAll runs first; with no view model nothing more happens and the views keep their
        // content.
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        description.text = viewModel.description
        description.visibility = if (viewModel.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Example: typing "3" stores "3", and the observer finds "3" equal and leaves the field
        // alone. A null value reads as "" and clears the field only when the field still shows
        // text, after which the listener stores "".
        observe(viewModel.value) { viewModel.value.get().orEmpty().let { if (it != value.text.toString()) value.setText(it) } }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionIntBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_int, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionIntBinding(view)
    }
}
