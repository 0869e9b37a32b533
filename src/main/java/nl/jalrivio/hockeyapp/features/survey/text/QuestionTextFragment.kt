/*
 * Shows a TEXT survey question, bound to QuestionTextViewModel through its layout.
 */
package nl.jalrivio.hockeyapp.features.survey.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionTextBinding

/** The survey step of a free text question. */
class QuestionTextFragment : ViewModelFragment<QuestionTextViewModel, FragmentQuestionTextBinding>() {
    /**
     * Inflated without attaching, as the fragment manager adds the view.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionTextBinding.inflate(inflater, container, false)
}
