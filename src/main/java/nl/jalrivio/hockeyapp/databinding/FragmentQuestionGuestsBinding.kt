// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_guests.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.guests.QuestionGuestsViewModel

/**
 * Binds a guest-count survey question: add and remove go to the view model, and the number shown
 * is its displayedValue.
 */
class FragmentQuestionGuestsBinding(root: View) : ViewDataBinding(root) {
    val maxGuestsInfo: TextView = root.findViewById(R.id.maxGuestsInfo)
    val value: TextView = root.findViewById(R.id.value)
    val add: Button = root.findViewById(R.id.add)
    val remove: Button = root.findViewById(R.id.remove)
    private var viewModel: QuestionGuestsViewModel? = null

    init {
        // Set once and resolved on each tap. This binding does no counting itself; the shown
        // number changes only through displayedValue.
        add.setOnClickListener { viewModel?.onAddClick() }
        remove.setOnClickListener { viewModel?.onRemoveClick() }
    }

    fun setViewModel(viewModel: QuestionGuestsViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionGuestsViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        // The max-guests text is read once per rebind and is not observed.
        maxGuestsInfo.text = viewModel.maxGuestsInfo
        // The label follows displayedValue, not a raw count.
        observe(viewModel.displayedValue) { value.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionGuestsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_guests, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionGuestsBinding(view)
    }
}
