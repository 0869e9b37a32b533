/*
 * Shows a SINGLE_SELECT_LIST survey question by binding QuestionSingleSelectViewModel to its
 * layout.
 */
package nl.jalrivio.hockeyapp.features.survey.single_select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionSingleSelectBinding

/** The survey step of a single-choice question. */
class QuestionSingleSelectFragment : ViewModelFragment<QuestionSingleSelectViewModel, FragmentQuestionSingleSelectBinding>() {
    /**
     * Not attached here, because the fragment manager puts the returned root into the container.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionSingleSelectBinding.inflate(inflater, container, false)
}
