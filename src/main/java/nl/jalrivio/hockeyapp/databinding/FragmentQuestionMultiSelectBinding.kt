// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_multi_select.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectViewModel

/**
 * Holds the title, description and answers container of the multi-select layout and fills them
 * from a QuestionMultiSelectViewModel. The answer check boxes are built again on every rebind.
 */
class FragmentQuestionMultiSelectBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val answers: LinearLayout = root.findViewById(R.id.answers)
    /**
     * Kept so rebind can run again at any time. Until setViewModel is called it is null, and
     * rebind then leaves the views as they are.
     */
    private var viewModel: QuestionMultiSelectViewModel? = null

    fun setViewModel(viewModel: QuestionMultiSelectViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the viewModel variable is handled. Returning false tells the caller that the id
        // belongs to no variable of this layout.
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionMultiSelectViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        description.text = viewModel.description
        // A null, empty or whitespace-only description hides the view with GONE, so it takes no
        // space, instead of showing a blank line.
        description.visibility = if (viewModel.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // one check box per possible answer, adding its value to the chosen ones or removing it
        answers.removeAllViews()
        // Existing check boxes are removed first, so a second rebind replaces the answers rather
        // than adding a second set. A null question or a null answer list leaves the container
        // empty.
        viewModel.question?.possibleAnswers?.forEach { answer ->
            answers.addView(CheckBox(root.context).apply {
                text = answer.description
                // isChecked is set before the listener is attached, so restoring an answer already
                // in values does not fire the listener and add its value again.
                isChecked = answer.value in viewModel.values
                setOnCheckedChangeListener { _, checked -> if (checked) viewModel.values.add(answer.value) else viewModel.values.remove(answer.value) }
            })
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionMultiSelectBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_multi_select, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionMultiSelectBinding(view)
    }
}
