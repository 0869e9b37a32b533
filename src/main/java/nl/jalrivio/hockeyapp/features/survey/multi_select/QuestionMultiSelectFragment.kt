/*
 * Shows a MULTI_SELECT_LIST survey question by binding QuestionMultiSelectViewModel to its layout.
 */
package nl.jalrivio.hockeyapp.features.survey.multi_select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionMultiSelectBinding

/** The survey step of a multiple-choice question. */
class QuestionMultiSelectFragment : ViewModelFragment<QuestionMultiSelectViewModel, FragmentQuestionMultiSelectBinding>() {
    /**
     * attachToParent is false because the fragment manager adds the returned root itself.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionMultiSelectBinding.inflate(inflater, container, false)
}
