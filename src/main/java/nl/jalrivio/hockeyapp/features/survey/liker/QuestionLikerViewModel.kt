/*
 * Handles a scale question whose answer is an integer between the question's minValue and
 * maxValue. Internally the position is kept relative to minValue, so it runs from 0 to maxValue.
 * Display text and the saved answer add minValue back. A previous answer is loaded on creation,
 * and on next the answer is added to SurveySharedViewModel before the survey advances.
 */
package nl.jalrivio.hockeyapp.features.survey.liker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import javax.inject.Inject
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel

class QuestionLikerViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {
    override val analyticsScreenName = "question_liker"

    /**
     * Position relative to minValue; with min 1 and max 5 it ranges from 0 to 4, and position 2
     * shows "3".
     */
    val value = MutableLiveData<Int>()
    val displayedValue: LiveData<String> = Transformations.map(value) { (it + (question?.minValue ?: 0)).toString() }
    val minValueDisplayed = question?.minValue?.toString()
    val maxValueDisplayed = question?.maxValue?.toString()
    /**
     * Span of the scale (max minus min). A missing bound counts as 0.
     */
    val maxValue = (question?.maxValue ?: 0) - (question?.minValue ?: 0)

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        surveySharedViewModel.getPreviousAnswer()?.let {
            // The stored answer is cast to Int and shifted by minValue; a stored 3 with min 1
            // becomes position 2.
            value.value = it.answer as Int - (question?.minValue ?: 0)
        } ?: run {
            value.value = 0
        }
    }

    override fun onNextClicked() {
        val answer = value.value?.let {
            SurveyAnswer(
                answer = it + (question?.minValue ?: 0),
                questionId = surveySharedViewModel.currentQuestionId.value ?: return,
                type = QuestionType.LIKER
            )
        }
        answer?.let { a ->
            surveySharedViewModel.addNewAnswer(a)
            surveySharedViewModel.nextQuestion()
        }
    }
}
