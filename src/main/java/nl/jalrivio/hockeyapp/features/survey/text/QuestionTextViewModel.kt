/*
 * Backs a free-text survey question: value holds the typed text, restored from any earlier answer,
 * and Next records non-blank text for the current question and moves the survey on.
 */
package nl.jalrivio.hockeyapp.features.survey.text

import androidx.databinding.ObservableField
import javax.inject.Inject
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel

class QuestionTextViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {

    override val analyticsScreenName = "question_text"

    val value = ObservableField<String?>()

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        // An earlier answer of any type is shown through its toString form.
        surveySharedViewModel.getPreviousAnswer()?.let {
            value.set(it.answer.toString())
        }
    }

    override fun onNextClicked() {
        // Blank input such as "   " becomes null, so nothing is saved; other text is stored
        // untrimmed, and a missing question id returns without saving.
        value.get()?.let { it.ifBlank { null } }?.let { textAnswer ->
            (surveySharedViewModel.currentQuestionId.value ?: return)
                .let { SurveyAnswer(textAnswer, it, QuestionType.TEXT) }
                .also { surveySharedViewModel.addNewAnswer(it) }
                .also { surveySharedViewModel.nextQuestion() }
        }
    }
}
