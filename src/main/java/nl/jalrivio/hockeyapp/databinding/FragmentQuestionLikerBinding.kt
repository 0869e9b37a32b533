// Written by hand in the shape the data-binding compiler generates for layout/fragment_question_liker.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.liker.QuestionLikerViewModel

/**
 * Binds a slider survey question: the SeekBar and viewModel.value are kept in sync both ways, with
 * range labels and a displayed value beside it.
 */
class FragmentQuestionLikerBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val displayedValue: TextView = root.findViewById(R.id.displayedValue)
    val value: SeekBar = root.findViewById(R.id.value)
    val minValue: TextView = root.findViewById(R.id.minValue)
    val maxValue: TextView = root.findViewById(R.id.maxValue)
    private var viewModel: QuestionLikerViewModel? = null

    init {
        // android:progress="@={viewModel.value}"
        value.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags are forwarded, so progress set by the observer in rebind never loops
            // back into value.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) viewModel?.value?.value = progress
            }

            // Touch start and stop need no handling; every value arrives through
            // onProgressChanged.
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setViewModel(viewModel: QuestionLikerViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as QuestionLikerViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        title.text = viewModel.title
        description.text = viewModel.description
        description.visibility = if (viewModel.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Setting max before the value observer means any progress assigned afterwards is clamped
        // against this question's range. For example, with maxValue 10 a value of 12 shows as 10.
        value.max = viewModel.maxValue
        // The end labels are text from the view model and do not depend on max.
        minValue.text = viewModel.minValueDisplayed
        maxValue.text = viewModel.maxValueDisplayed
        // A null value puts the slider at 0.
        observe(viewModel.value) { value.progress = it ?: 0 }
        // The text above the slider comes from displayedValue, separately from the raw progress.
        observe(viewModel.displayedValue) { displayedValue.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuestionLikerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_question_liker, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = FragmentQuestionLikerBinding(view)
    }
}
