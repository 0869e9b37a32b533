/*
 * Drives SurveyActivity for an event sign-up against the local BackendServer. Each test starts the
 * activity for an event and a member, then either steps through the question fragments in
 * R.id.container or fills the shared view model directly before calling submitSurvey. Submitting
 * opens an AgendaSignInSummaryDialogFragment, and its confirm posts the subscription. The activity
 * then finishes with a SurveyActivityResult in its result intent, either PaymentRequested or
 * Failure. Each click is followed by draining the looper, so fragment changes and backend replies
 * are visible before the assertions.
 */
package nl.jalrivio.hockeyapp.features.survey

import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.PossibleAnswer
import nl.jalrivio.hockeyapp.domain.feature.event.Question
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.Survey
import nl.jalrivio.hockeyapp.domain.feature.event.SurveyAnswer
import nl.jalrivio.hockeyapp.features.agenda.signinsummary.AgendaSignInSummaryDialogFragment
import nl.jalrivio.hockeyapp.features.survey.bool.QuestionBoolFragment
import nl.jalrivio.hockeyapp.features.survey.guests.QuestionGuestsFragment
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectFragment
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    /**
     * Started fresh in setUp for each test and closed in tearDown.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The server must be running before the login call below.
        backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
    }

    @After
    fun tearDown() {
        backend.close()
        RxJavaPlugins.reset()
    }

    @Test
    fun signsUpWithGuestsAndThreeAnsweredQuestionsAndEndsWithThePayment() {
        val activity = start("event-1")
        val guests = activity.step<QuestionGuestsFragment>().binding
        // Three taps show 2, so the guest count stops at 2 for this event.
        repeat(3) { guests.add.performClick() }
        assertEquals("2", guests.value.text.toString())
        next(activity)
        // Tapping the yes/no control sets its answer to true.
        activity.step<QuestionBoolFragment>().binding.value.performClick()
        next(activity)
        activity.step<QuestionIntFragment>().binding.value.setText("3")
        next(activity)
        // Tapping the first and third options stores possible-answer ids 1 and 3.
        activity.step<QuestionMultiSelectFragment>().binding.answers.run { getChildAt(0).performClick(); getChildAt(2).performClick() }
        next(activity)
        summary(activity).binding.confirm.performClick()
        idle()

        assertTrue(activity.isFinishing)
        // A paid event ends with a payment request whose url is built from the backend base url
        // and the new subscription id.
        val result = shadowOf(activity).resultIntent.getSerializableExtra(SurveyActivity.EXTRA_RESULT) as SurveyActivityResult.PaymentRequested
        assertEquals("${backend.baseUrl}payments/subscription-1", result.url)
        val subscription = backend.section("subscriptions").single().asJsonObject
        assertEquals(2, subscription.get("guests").asInt)
        // Answers are sent in step order with their type names; the guest count is sent
        // separately, not as an answer.
        assertEquals("""[{"questionId":"q-vegetarian","type":"BOOL","value":true},{"questionId":"q-burgers","type":"INT","value":3},""" +
            """{"questionId":"q-drinks","type":"MULTI_SELECT_LIST","value":[1,3]}]""", subscription.get("answers").toString())
        assertEquals(7, backend.find("events", "id", "event-1").get("freeSlots").asInt)
    }

    @Test
    fun summaryOfAPaidEventWithTwoGuestsShowsPricesAndBoldAnswersAndConfirmHandsOnTheRemarks() {
        val activity = start("event-1")
        // Sets guests and one answer without walking through the steps.
        activity.viewModel.surveySharedViewModel.run {
            guests.value = 2
            addNewAnswer(SurveyAnswer(true, "q-vegetarian", QuestionType.BOOL))
        }
        activity.viewModel.submitSurvey()
        val dialog = summary(activity)

        val text = dialog.binding.surveyResults.text as Spanned
        // Worked example: the member's price of 12.50 plus 2 guests at 7.50, which makes 15.00,
        // gives a total of 27.50.
        assertEquals("Anna de Vries: €12.50\n2 guests x €7.50: €15.00\n\nTotal\n€27.50\n\nVegetarian meal\nYes\n\n", text.toString())
        // Bold spans cover the Total label, the total amount and each answer.
        assertEquals(listOf("Total", "€27.50", "Yes"), text.getSpans(0, text.length, StyleSpan::class.java)
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // The remarks typed in the dialog are sent with the subscription.
        dialog.binding.remarks.setText("Two chairs near the field")
        dialog.binding.confirm.performClick()
        idle()

        assertEquals("Two chairs near the field", backend.section("subscriptions").single().asJsonObject.get("remarks").asString)
        assertTrue(activity.supportFragmentManager.fragments.none { it is AgendaSignInSummaryDialogFragment })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fullyBookedEventEndsWithAFailureBeforeTheSummaryOrWhenTheBackEndRefuses() {
        val tooMany = start("event-1")
        // Ten guests do not fit, so submitting fails before any summary opens.
        tooMany.viewModel.surveySharedViewModel.guests.value = 10
        tooMany.viewModel.submitSurvey()
        assertEquals("This event is fully booked.", failure(tooMany).error.message)

        val refused = start("event-2")
        // Free slots are set to zero on the server after the activity loaded, so the local check
        // passes and the backend refuses at confirm, with its own message.
        backend.find("events", "id", "event-2").addProperty("freeSlots", 0)
        refused.viewModel.submitSurvey()
        summary(refused).binding.confirm.performClick()
        idle()
        assertEquals("Event is fully booked", failure(refused).error.message)
    }

    @Test
    fun summaryReadsEachAnswerTypeAndLeavesOutBlankAndUnknownAnswers() {
        val activity = start("event-1")
        // The id doubles as title; every question gets the same three possible answers with ids 1
        // to 3.
        fun question(id: String, type: QuestionType) = Question(id, id, null, type, null, null,
            listOf(PossibleAnswer(1, "Beer", "beer"), PossibleAnswer(2, "Lemonade", "lemonade"), PossibleAnswer(3, "Water", "water")))
        val types = QuestionType.values().toList()
        activity.viewModel.surveySharedViewModel.run {
            // Replaces the event with a survey holding one question per type, each named after its
            // type.
            eventDetail.value = EventDetail("event-x", 5, 0, false, 0.0, 0.0, false,
                Survey(types.map { question(it.name, it) }), emptyList())
            // Pairs answers with types in enum declaration order; the blank last answer goes to
            // the seventh type and is left out of the summary.
            listOf<Any>(true, "2025-05-01", 3, 4, mutableSetOf(1, 3), 2, "  ").zip(types)
                .forEach { (answer, type) -> addNewAnswer(SurveyAnswer(answer, type.name, type)) }
            // This answer's question is not in the survey, so the summary drops it.
            addNewAnswer(SurveyAnswer("kept out", "removed-question", QuestionType.TEXT))
        }
        activity.viewModel.submitSurvey()

        // The multi-select joins the third field of answers 1 and 3 with a comma, while the
        // single-select shows the second field of answer 2.
        assertEquals(mapOf("BOOL" to "Yes", "DATE" to "2025-05-01", "INT" to "3", "LIKER" to "4",
            "MULTI_SELECT_LIST" to "beer, water", "SINGLE_SELECT_LIST" to "Lemonade"), summary(activity).viewModel.surveyResult)
    }

    /**
     * Builds and sets up the activity, then drains the looper so the first step and the event load
     * are in place.
     */
    private fun start(eventId: String): SurveyActivity =
        Robolectric.buildActivity(SurveyActivity::class.java, SurveyActivity.createIntent(RuntimeEnvironment.getApplication(), eventId, "member-1"))
            .setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun next(activity: SurveyActivity) {
        activity.binding.next.performClick()
        idle()
    }

    /**
     * Reads whichever step fragment is in the container; the cast fails if the test is on a
     * different step.
     */
    private inline fun <reified F : Fragment> SurveyActivity.step(): F = supportFragmentManager.findFragmentById(R.id.container) as F

    /**
     * Drains the looper first so the dialog is attached, then fails unless exactly one summary is
     * shown.
     */
    private fun summary(activity: SurveyActivity): AgendaSignInSummaryDialogFragment {
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<AgendaSignInSummaryDialogFragment>().single()
    }

    /**
     * A failure result is only set while the activity is finishing.
     */
    private fun failure(activity: SurveyActivity): SurveyActivityResult.Failure {
        assertTrue(activity.isFinishing)
        return shadowOf(activity).resultIntent.getSerializableExtra(SurveyActivity.EXTRA_RESULT) as SurveyActivityResult.Failure
    }
}
