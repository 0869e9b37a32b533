/*
 * Collects the selected option ids for a multiple-choice survey question and checks their count
 * against the question's bounds. The selection starts from a previous answer when one exists, and
 * callers then change the public set directly. On next, a count outside minValue and maxValue
 * shows a toast and stops there. Otherwise the set is wrapped in a SurveyAnswer, handed to
 * SurveySharedViewModel, and the survey advances.
 */
package nl.jalrivio.hockeyapp.features.survey.multi_select

import android.widget.Toast
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel

class QuestionMultiSelectViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {
    override val analyticsScreenName = "question_multi_select"

    /**
     * Current selection of option ids; the set form means an id picked twice is held only once.
     */
    val values = mutableSetOf<Int>()

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        surveySharedViewModel.getPreviousAnswer()?.let {
            // A previous answer that is not a Set is ignored and the selection stays empty.
            if (it.answer is Set<*>) {
                values.addAll(it.answer as Set<Int>)
            }
        }
    }

    override fun onNextClicked() {
        // A null minValue or maxValue leaves that side unchecked; with min 2 and max 3, one or
        // four selections give the error and two or three pass.
        if (question?.minValue != null && question?.minValue!! > values.size) {
            showValueError()
            return
        }

        question?.maxValue?.let {
            if (it < values.size) {
                showValueError()
                return
            }
        }

        // With no current question id the method returns without saving or advancing.
        val answer = surveySharedViewModel.currentQuestionId.value?.let {
            SurveyAnswer(
                answer = values,
                questionId = it,
                type = QuestionType.MULTI_SELECT_LIST
            )
        } ?: return

        surveySharedViewModel.addNewAnswer(answer)
        surveySharedViewModel.nextQuestion()
    }

    /**
     * Shows the value error
     */
    private fun showValueError() {
        // Fills the [min] and [max] placeholders of the translated message with the question
        // bounds and shows it as a long toast using the application context.
        Toast.makeText(
            getApplication(),
            translationsRepository.getString("questionMultipleChoiceValueErrorLabel")
                .replace("[min]", question?.minValue.toString())
                .replace("[max]", question?.maxValue.toString()),
            Toast.LENGTH_LONG
        ).show()
    }
}
