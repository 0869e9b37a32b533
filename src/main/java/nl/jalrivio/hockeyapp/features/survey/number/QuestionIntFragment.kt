/*
 * Shows an INT survey question by binding QuestionIntViewModel to its layout.
 */
package nl.jalrivio.hockeyapp.features.survey.number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionIntBinding

/** The survey step of a number question. */
class QuestionIntFragment : ViewModelFragment<QuestionIntViewModel, FragmentQuestionIntBinding>() {
    /**
     * Inflated without attaching; the container only supplies layout parameters.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionIntBinding.inflate(inflater, container, false)
}
