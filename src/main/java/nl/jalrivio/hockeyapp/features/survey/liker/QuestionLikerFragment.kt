/*
 * Shows a LIKER survey question bound to QuestionLikerViewModel, which holds its answer handling.
 */
package nl.jalrivio.hockeyapp.features.survey.liker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionLikerBinding

/** The survey step of a scale question. */
class QuestionLikerFragment : ViewModelFragment<QuestionLikerViewModel, FragmentQuestionLikerBinding>() {
    /**
     * Inflated without attaching, since the fragment manager places the view in the container.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionLikerBinding.inflate(inflater, container, false)
}
