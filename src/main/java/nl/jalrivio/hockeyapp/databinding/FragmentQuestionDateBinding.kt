// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_date.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.date.QuestionDateViewModel

/**
 * Binds a date survey question: the value is shown as text, and a tap on it calls the view model's
 * onDateClicked.
 */
class FragmentQuestionDateBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val value: TextView = root.findViewById(R.id.value)
    private var viewModel: QuestionDateViewModel? = null

    init {
        // Set once and resolved on each tap, so a tap while no view model is set does nothing.
        value.setOnClickListener { viewModel?.onDateClicked() }
    }

    fun setViewModel(viewModel: QuestionDateViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Returns false for any id but BR.viewModel; value must be null or a QuestionDateViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionDateViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        description.text = viewModel.description
        // A null or blank description hides the description view.
        description.visibility = if (viewModel.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // The shown date is whatever text the view model's value holds; this binding does no
        // formatting.
        observe(viewModel.value) { value.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionDateBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_date, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionDateBinding(view)
    }
}
