/*
 * Shows the survey's guests step, which SurveyActivity chooses by its step id rather than by a
 * question type.
 */
package nl.jalrivio.hockeyapp.features.survey.guests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.databinding.FragmentQuestionGuestsBinding

/** The survey step choosing how many guests the member brings. */
class QuestionGuestsFragment : ViewModelFragment<QuestionGuestsViewModel, FragmentQuestionGuestsBinding>() {
    /**
     * The binding root becomes the fragment's view; the container only supplies layout parameters.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentQuestionGuestsBinding.inflate(inflater, container, false)
}
