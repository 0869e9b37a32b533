/*
 * Backs a date question. The chosen date starts at today, is shown as text through a mapped
 * LiveData, and is replaced at creation by any stored answer. A click passes the date to the
 * screen as a one-shot event, the picker result comes back through onDateSet, and next saves the
 * date as text before advancing the survey.
 */
package nl.jalrivio.hockeyapp.features.survey.date

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel
import org.threeten.bp.LocalDate
import javax.inject.Inject

class QuestionDateViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {

    override val analyticsScreenName = "question_date"

    val onDateClick = MutableLiveData<SingleEvent<LocalDate>>()
    private val date = MutableLiveData<LocalDate>().apply { value = LocalDate.now() }
    /**
     * LocalDate.toString gives ISO-8601 year-month-day text, the same form that LocalDate.parse
     * reads back in initAnswerState.
     */
    val value: LiveData<String> = Transformations.map(date) {
        it.toString()
    }

    init {
        initAnswerState()
    }

    fun onDateClicked() {
        onDateClick.value = SingleEvent(date.value ?: return)
    }

    fun onDateSet(year: Int, month: Int, day: Int) {
        // LocalDate.of expects a month from 1 to 12 and throws on a date that does not exist.
        date.value = LocalDate.of(year, month, day)
    }

    override fun initAnswerState() {
        surveySharedViewModel.getPreviousAnswer()?.let { previousAnswer ->
            date.value = LocalDate.parse(previousAnswer.answer as String)
        }
    }

    override fun onNextClicked() {
        val date = this.date.value ?: return
        val questionId = surveySharedViewModel.currentQuestionId.value ?: return
        val answer = SurveyAnswer(date.toString(), questionId, QuestionType.DATE)
        surveySharedViewModel.addNewAnswer(answer)
        surveySharedViewModel.nextQuestion()
    }
}
