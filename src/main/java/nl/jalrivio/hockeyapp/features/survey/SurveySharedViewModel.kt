/*
 * Shared state for stepping through a survey: the event with its survey items, the id of the
 * question on screen, a guest count and the answers so far. Question screens store an answer with
 * addNewAnswer, then call nextQuestion, which shows the next item or, after the last one, fires
 * onSubmitSurveyClicked. previousQuestion steps back, and fires closeClicked from the guests step.
 */
package nl.jalrivio.hockeyapp.features.survey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.Question
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer

class SurveySharedViewModel : ViewModel() {
    val surveyAnswers = mutableListOf<SurveyAnswer<Any>>()
    val onNextQuestionClicked = MutableLiveData<SingleEvent<Unit>>()
    val onSubmitSurveyClicked = MutableLiveData<SingleEvent<Unit>>()
    val eventDetail = MutableLiveData<EventDetail>()
    val currentQuestionId = MutableLiveData<String>()
    val guests = MutableLiveData<Int>()
    val closeClicked = MutableLiveData<SingleEvent<Unit>>()

    fun nextQuestion() {
        when (val questionId = currentQuestionId.value) {
            null -> return
            // Id of the guests step that comes before the survey questions
            "quests_question" -> startSurveyOrSubmit()
            else -> {
                val items = eventDetail.value?.survey?.items ?: return
                // A missing id makes indexOfFirst return -1, so nextIndex is 0 and the first item
                // is shown. With 3 items, index 2 gives 3, which equals size, so the survey is
                // submitted.
                val nextIndex = items.indexOfFirst { it.id == questionId } + 1
                when {
                    nextIndex in 0 until items.size -> currentQuestionId.value = items[nextIndex].id
                    nextIndex == items.size -> onSubmitSurveyClicked.value = SingleEvent(Unit)
                }
            }
        }
    }

    fun previousQuestion() {
        if (currentQuestionId.value == "quests_question") {
            closeClicked.value = SingleEvent(Unit)
        } else {
            // The first question goes back to the guests step only when guests are allowed
            // (maxGuestsPerSubscription above 0). Otherwise the index below becomes -1, which is
            // out of range, so nothing changes.
            if (eventDetail.value?.maxGuestsPerSubscription ?: 0 > 0 &&
                    (currentQuestionId.value == eventDetail.value?.survey?.items?.firstOrNull()?.id)) {
                currentQuestionId.value = "quests_question"
            } else if (currentQuestionId.value != null) {
                val items = eventDetail.value?.survey?.items ?: return
                val previousIndex = items.indexOfFirst { it.id == currentQuestionId.value } - 1
                if (previousIndex in 0 until items.size) {
                    currentQuestionId.value = items[previousIndex].id
                }
            }
        }
    }

    fun addNewAnswer(answer: SurveyAnswer<Any>) {
        // Removing first keeps one answer per question id, and a changed answer moves to the end
        // of the list.
        surveyAnswers.removeAll { it.questionId == answer.questionId }
        surveyAnswers.add(answer)
    }

    fun getCurrentQuestion(): Question? {
        return eventDetail.value?.survey?.items?.firstOrNull { it.id == currentQuestionId.value }
    }

    fun getPreviousAnswer(): SurveyAnswer<Any>? {
        return surveyAnswers.firstOrNull { it.questionId == currentQuestionId.value }
    }

    // Functions with low visibility

    private fun startSurveyOrSubmit() {
        // With no survey or no items, the guests step submits straight away.
        eventDetail.value?.survey?.items?.firstOrNull()?.let { question ->
            currentQuestionId.value = question.id
        } ?: let {
            onSubmitSurveyClicked.value = SingleEvent(Unit)
        }
    }
}
