// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_single_select.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.single_select.QuestionSingleSelectViewModel

/**
 * Binds the single-select layout. Title and description are set once per rebind, the shown answer
 * follows valueDisplayed, and a tap on it is passed to the view model.
 */
class FragmentQuestionSingleSelectBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val value: TextView = root.findViewById(R.id.value)
    private var viewModel: QuestionSingleSelectViewModel? = null

    init {
        // The listener reads the field at click time, so it reaches the view model set last.
        // Before any view model is set, the click does nothing.
        value.setOnClickListener { viewModel?.onAnswerClicked() }
    }

    fun setViewModel(viewModel: QuestionSingleSelectViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionSingleSelectViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        // With no view model, the views keep whatever they showed before.
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        description.text = viewModel.description
        // A null or blank description is hidden with GONE instead of leaving an empty line.
        description.visibility = if (viewModel.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // The block reads valueDisplayed again rather than using a callback argument, so the view
        // shows the field's current value each time it runs.
        observe(viewModel.valueDisplayed) { value.text = viewModel.valueDisplayed.get() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionSingleSelectBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_single_select, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionSingleSelectBinding(view)
    }
}
