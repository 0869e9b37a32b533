/*
 * Checks the step rules of SurveySharedViewModel without any screen: the guests step, moving
 * forward and back, one stored answer per question, and the bounds that the int and multi-select
 * question view models enforce. The shared helper builds the view model for an event with the
 * given guest limit and questions. Question view models pick up currentQuestionId when they are
 * constructed, so each test sets it first. Refusal messages are read as the latest toast through
 * ShadowToast.
 */
package nl.jalrivio.hockeyapp.features.survey

import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureDelegate
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.di.AppModule
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.PossibleAnswer
import nl.jalrivio.hockeyapp.domain.feature.event.Question
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.Survey
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectViewModel
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntViewModel
import nl.jalrivio.hockeyapp.features.survey.text.QuestionTextViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val context = ViewModelContext(ArchitectureDelegate(Navigator(), AppModule().provideTranslationsRepository(app)))

    /**
     * A guest limit above zero adds a guests step before the first question.
     */
    private fun shared(maxGuests: Int, vararg questions: Question) = SurveySharedViewModel().apply {
        eventDetail.value = EventDetail("event-1", 10, maxGuests, false, 0.0, 0.0, false, Survey(questions.toList()), emptyList())
    }

    /**
     * min and max are the answer bounds; every question gets three possible answers with ids 1 to
     * 3.
     */
    private fun question(id: String, type: QuestionType = QuestionType.TEXT, min: Int? = null, max: Int? = null) =
        Question(id, id, null, type, min, max, (1..3).map { PossibleAnswer(it, "$it", "$it") })

    @Test
    fun nextAndPreviousGoFromTheGuestsStepThroughTheQuestionsToSubmitAndBackToClose() {
        val survey = shared(2, question("q1"), question("q2"))
        val steps = mutableListOf<String?>()
        survey.currentQuestionId.observeForever { steps += it }
        // The guests step id is used exactly as the view model expects it.
        survey.currentQuestionId.value = "quests_question"
        // Two nexts go to q1 and then q2; a further next on the last question fires submit instead
        // of moving.
        repeat(2) { survey.nextQuestion() }
        assertNull(survey.onSubmitSurveyClicked.value)
        survey.nextQuestion()
        // Reading contentIfNotHandled consumes the event.
        assertNotNull(survey.onSubmitSurveyClicked.value?.contentIfNotHandled)
        // Two previous steps lead back to the guests step; one more there fires close.
        repeat(2) { survey.previousQuestion() }
        assertNull(survey.closeClicked.value)
        survey.previousQuestion()
        assertNotNull(survey.closeClicked.value?.contentIfNotHandled)
        // Submit and close do not change the current step, so only the moves are recorded.
        assertEquals(listOf("quests_question", "q1", "q2", "q1", "quests_question"), steps)

        // without guests the first question is the first step
        val noGuests = shared(0, question("q1")).apply { currentQuestionId.value = "q1" }
        // With no guests, going back from the first question neither moves nor closes.
        noGuests.previousQuestion()
        assertEquals("q1", noGuests.currentQuestionId.value)
        assertNull(noGuests.closeClicked.value)
    }

    @Test
    fun eachQuestionKeepsOneAnswerWhichItsStepShowsAgain() {
        val survey = shared(0, question("q1"), question("q2")).apply { currentQuestionId.value = "q1" }
        survey.addNewAnswer(SurveyAnswer("first", "q1", QuestionType.TEXT))
        survey.addNewAnswer(SurveyAnswer("other", "q2", QuestionType.TEXT))
        // Next on the text step replaces q1's stored answer.
        QuestionTextViewModel(app, context, survey).apply { value.set("second") }.onNextClicked()

        // The replaced answer is removed and added again, so it now comes after q2.
        assertEquals(listOf("q2" to "other", "q1" to "second"), survey.surveyAnswers.map { it.questionId to it.answer })
        survey.currentQuestionId.value = "q1"
        // A new view model on q1 shows the stored answer.
        assertEquals("second", QuestionTextViewModel(app, context, survey).value.get())
    }

    @Test
    fun intAndMultiSelectAnswersOutsideTheirBoundsAreRefusedWithAMessage() {
        val survey = shared(0, question("int", QuestionType.INT, 1, 3), question("multi", QuestionType.MULTI_SELECT_LIST, 1, 2), question("end"))
        survey.currentQuestionId.value = "int"
        val int = QuestionIntViewModel(app, context, survey)
        // 0 and 4 lie outside 1..3, so each is refused with a toast; the step stays put and
        // nothing is stored.
        listOf("0", "4").forEach {
            int.value.set(it)
            int.onNextClicked()
            assertEquals("Enter a number from 1 to 3.", ShadowToast.getTextOfLatestToast())
        }
        assertEquals("int", survey.currentQuestionId.value)
        assertTrue(survey.surveyAnswers.isEmpty())
        int.value.set("3")
        int.onNextClicked()
        assertEquals("multi", survey.currentQuestionId.value)

        val multi = QuestionMultiSelectViewModel(app, context, survey)
        // An empty choice and all three choices both fall outside 1..2.
        listOf(emptySet(), setOf(1, 2, 3)).forEach {
            multi.values.clear()
            multi.values.addAll(it)
            multi.onNextClicked()
            assertEquals("Choose from 1 to 2 answers.", ShadowToast.getTextOfLatestToast())
            assertEquals("multi", survey.currentQuestionId.value)
        }
        // Removing 2 leaves answers 1 and 3, which is within the bound.
        multi.values.remove(2)
        multi.onNextClicked()
        // The int answer is stored as the number 3 and the multi-select as a set of ids.
        assertEquals(listOf("int" to 3, "multi" to setOf(1, 3)), survey.surveyAnswers.map { it.questionId to it.answer })
        assertEquals("end", survey.currentQuestionId.value)
    }
}
