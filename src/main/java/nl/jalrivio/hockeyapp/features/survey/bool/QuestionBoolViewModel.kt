/*
 * Backs a yes/no question. At creation it restores any stored answer for the current question. On
 * next it saves the checked state to the shared answers and advances the survey.
 */
package nl.jalrivio.hockeyapp.features.survey.bool

import androidx.databinding.ObservableBoolean
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel
import javax.inject.Inject

class QuestionBoolViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {

    override val analyticsScreenName = "question_bool"

    val value = ObservableBoolean()

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        // Anything but a stored true sets false, and with no stored answer the flag keeps its
        // default of false.
        surveySharedViewModel.getPreviousAnswer()?.let { previousAnswer ->
            value.set(previousAnswer.answer == true)
        }
    }

    override fun onNextClicked() {
        surveySharedViewModel.currentQuestionId.value?.let { questionId ->
            val answer = SurveyAnswer(value.get(), questionId, QuestionType.BOOL)
            // Stored before nextQuestion, which moves currentQuestionId to another question.
            surveySharedViewModel.addNewAnswer(answer)
            surveySharedViewModel.nextQuestion()
        }
    }
}
