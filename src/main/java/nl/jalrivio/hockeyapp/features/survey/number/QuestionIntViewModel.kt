/*
 * Backs a survey question whose answer is a whole number, held as text in value for two-way
 * binding. On creation it restores any earlier answer from the shared survey state. On Next it
 * parses the text and checks it against the question's optional bounds, then either shows an error
 * toast or records the answer and advances the survey.
 */
package nl.jalrivio.hockeyapp.features.survey.number

import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableField
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel

class QuestionIntViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {

    override val analyticsScreenName = "question_int"

    val value = ObservableField<String>()

    /**
     * This block must stay below the value declaration, or initAnswerState would write to a field
     * that is not yet initialised.
     */
    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        surveySharedViewModel.getPreviousAnswer()?.let {
            value.set(it.answer.toString())
        }
    }

    override fun onNextClicked() {
        // Text that is not an Int (empty, letters, beyond Int range) gives null, so Next does
        // nothing; e.g. with min 1 and max 10, input 12 fails the max check and shows the error,
        // while a null bound is never checked.
        value.get()?.toIntOrNull()?.let { intAnswer ->
            question?.let {
                if (it.minValue != null && it.minValue!! > intAnswer ||
                    it.maxValue != null && it.maxValue!! < intAnswer
                ) {
                    showValueError()
                    // Returns from onNextClicked itself, so nothing is stored and the survey stays
                    // put.
                    return
                }
            }
            // With no question loaded the bounds check is skipped and the value still passes on; a
            // missing current question id then returns without saving.
            intAnswer
        }?.let { intAnswer ->
            (surveySharedViewModel.currentQuestionId.value ?: return)
                .let { SurveyAnswer(intAnswer, it, QuestionType.INT) }
                .also { surveySharedViewModel.addNewAnswer(it) }
                .also { surveySharedViewModel.nextQuestion() }
        }
    }

    private fun showValueError() {
        val context: Context = getApplication()
        // Fills the [min] and [max] placeholders; a missing bound is inserted as the text "null".
        val questionNumberValueErrorLabel = translationsRepository
            .getString("questionNumberValueErrorLabel")
            .replace("[min]", question?.minValue.toString())
            .replace("[max]", question?.maxValue.toString())

        Toast.makeText(context, questionNumberValueErrorLabel, Toast.LENGTH_LONG).show()
    }
}
