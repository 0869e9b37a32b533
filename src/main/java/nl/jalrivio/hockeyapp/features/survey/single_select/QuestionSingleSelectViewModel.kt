/*
 * Backs a survey question answered by picking one of the question's possible answers from a bottom
 * sheet. value holds the chosen option's numeric value as text, and valueDisplayed holds the label
 * the user sees. Both fields are set when an earlier answer is restored and again on each pick.
 * Next parses value back to an Int, records it for the current question and advances the survey.
 */
package nl.jalrivio.hockeyapp.features.survey.single_select

import androidx.databinding.ObservableField
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetItem
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerType

class QuestionSingleSelectViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {

    override val analyticsScreenName = "question_single_select"

    /**
     * Stays null until an option is picked or restored, so Next does nothing before then.
     */
    val value = ObservableField<String?>()
    val valueDisplayed = ObservableField<String>()

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        val previousAnswer = surveySharedViewModel.getPreviousAnswer()
        if (previousAnswer != null) {
            // An earlier answer is matched only when it is an Int equal to an option's value; if
            // nothing matches, neither field is set and no prompt label is shown either.
            question?.possibleAnswers?.find { possibleAnswer ->
                when (val answerValue = previousAnswer.answer) {
                    is Int -> possibleAnswer.value == answerValue

                    else -> false
                }
            }?.let { answer ->
                value.set(answer.value.toString())
                valueDisplayed.set(answer.description)
            }
        } else {
            valueDisplayed.set(translationsRepository.getString("questionSingleSelectInputLabel"))
        }
    }

    override fun onNextClicked() {
        // The stored string, e.g. "3", becomes 3 here; a missing current question id returns
        // without saving.
        value.get()?.toIntOrNull()?.let { intValue ->

            (surveySharedViewModel.currentQuestionId.value ?: return)
                .let { SurveyAnswer(intValue, it, QuestionType.SINGLE_SELECT_LIST) }
                .also { surveySharedViewModel.addNewAnswer(it) }
                .also { surveySharedViewModel.nextQuestion() }
        }
    }

    fun onAnswerClicked() {
        // Every option is listed unselected; with no question or no options the picker opens
        // empty.
        val items = question?.possibleAnswers?.map { answer ->
            BottomSheetItem(answer.description, false, answer.value.toString())
        }.orEmpty()

        val dialog = BottomSheetPicker.create(
            translationsRepository.getString("questionSingleSelectDialogTitle"),
            BottomSheetPickerType.TYPE_SINGLE_TEXT,
            items
        ) { bottomSheetItem ->
            value.set(bottomSheetItem.identifier) // identifier is the answer value
            // Shows the option's description, the same label a restored answer displays.
            valueDisplayed.set(bottomSheetItem.title)
        }

        navigator.showDialog(dialog)
    }
}
