/*
 * Shows a yes/no survey question bound to QuestionBoolViewModel; the fragment itself only inflates
 * the layout.
 */
package nl.jalrivio.hockeyapp.features.survey.bool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionBoolBinding

/** The survey step of a yes/no question. */
class QuestionBoolFragment : ViewModelFragment<QuestionBoolViewModel, FragmentQuestionBoolBinding>() {
    /**
     * Not attached here, because the fragment manager adds the returned root to the container.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionBoolBinding.inflate(inflater, container, false)
}
