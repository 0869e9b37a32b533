// Written by hand in the shape the data-binding compiler generates for layout/activity_survey.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.survey.SurveyDialogViewModel

/**
 * Binds the survey screen: clicks on close, previous and next go to the held view model, and three
 * of its observables drive the previous label, the dot and the progress bar.
 */
class ActivitySurveyBinding(root: View) : ViewDataBinding(root) {
    val close: ImageButton = root.findViewById(R.id.close)
    val progressDot: View = root.findViewById(R.id.progressDot)
    val progress: ProgressBar = root.findViewById(R.id.progress)
    val previous: Button = root.findViewById(R.id.previous)
    val next: Button = root.findViewById(R.id.next)
    private var viewModel: SurveyDialogViewModel? = null

    /**
     * These listeners are registered once and read viewModel at each click, so a click reaches the
     * latest view model and does nothing while none is set.
     */
    init {
        close.setOnClickListener { viewModel?.onCloseClicked() }
        previous.setOnClickListener { viewModel?.onPrevious() }
        next.setOnClickListener { viewModel?.onNext() }
    }

    fun setViewModel(viewModel: SurveyDialogViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Returns false for any id but BR.viewModel; value must be null or a SurveyDialogViewModel, or
     * the cast throws.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as SurveyDialogViewModel?)
        return true
    }

    override fun rebind() {
        // unbindAll runs before the observers are registered again on every call. With a null view
        // model nothing new is registered and the views keep what they last showed.
        unbindAll()
        val viewModel = viewModel ?: return
        observe(viewModel.cancelButtonLabel) { previous.text = it }
        // Only true shows the dot; false and null both remove it from the layout.
        observe(viewModel.progressDotVisible) { progressDot.visibility = if (it == true) View.VISIBLE else View.GONE }
        // A null value hides the bar; otherwise the bar uses the visibility the value itself
        // carries.
        observe(viewModel.showSubscribeUpdateRequestProgressIndicator) { progress.visibility = it?.visibility ?: View.GONE }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySurveyBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_survey, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = ActivitySurveyBinding(view)
    }
}
