/*
 * Drives the dialog in which a member answers an event survey and subscribes to the event. On
 * resume or reload it loads the event detail into the shared `SurveySharedViewModel` and picks the
 * starting question. The cancel label and progress dot follow that shared model's current question
 * id. `submitSurvey` checks free slots and then shows a summary dialog. Its confirm callback runs
 * the subscribe use case, whose outcome is published once through `finishWithResultEvent`. The
 * event detail, current question, guest count and answers all live in the shared model, which this
 * class reads and writes.
 */
package nl.jalrivio.hockeyapp.features.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import javax.inject.Inject
import javax.inject.Named

import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.base.request.DataRequestProgressState
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.framework.base.ui.visibility.VisibilityChange
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.base.viewmodel.addProgressStateIf
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventParams
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventResult
import nl.jalrivio.hockeyapp.domain.feature.event.usecase.GetEvent
import nl.jalrivio.hockeyapp.domain.feature.event.usecase.SubscribeEvent
import nl.jalrivio.hockeyapp.features.agenda.signinsummary.AgendaSignInSummaryDialogFragment

/**
 * Event and member ids arrive as named injected strings, and both are sent with the subscribe
 * request.
 */
class SurveyDialogViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    @Named("event_id") val eventId: String,
    @Named("member_id") val memberId: String,
    private val getAgenda: GetEvent,
    private val subscribeEvent: SubscribeEvent,
    val surveySharedViewModel: SurveySharedViewModel
) :
    BaseViewModel(app, viewModelContext) {

    override val analyticsScreenName: String
        get() = "survey"

    /**
     * One-shot signal for the view to close the dialog; it is only set by `onCloseClicked`.
     */
    val closeClicked = MutableLiveData<SingleEvent<Unit>>()

    /**
     * Carries the single final outcome. It is set on a fully booked event, on each subscribe
     * result and on a subscribe error.
     */
    val finishWithResultEvent = MutableLiveData<SingleEvent<SurveyActivityResult>>()

    /**
     * Kept apart from the base load progress so the subscribe request has its own indicator.
     */
    private val subscribeSurveyRequestProgressState = DataRequestProgressState()

    val showSubscribeUpdateRequestProgressIndicator: LiveData<VisibilityChange> =
            subscribeSurveyRequestProgressState.mapToVisibilityChange()

    // The guests step is identified by a fixed question id
    val cancelButtonLabel: LiveData<String> = Transformations.map(surveySharedViewModel.currentQuestionId) {
        // On the guest step the left button cancels the subscription; on every other step it goes
        // back a question.
        if (it == "quests_question") {
            translationsRepository.getString("subscribeEventCancelButton")
        } else {
            translationsRepository.getString("surveyPreviousButton")
        }
    }
    /**
     * The progress dot is hidden only while the guest step is shown.
     */
    val progressDotVisible: LiveData<Boolean> = Transformations.map(surveySharedViewModel.currentQuestionId) {
        it != "quests_question"
    }

    override fun onResumeCallback() {
        fetchAgenda()
    }

    override fun reloadData() {
        fetchAgenda()
    }

    /**
     * Loading progress is added only when no event detail is cached yet, so a refresh on resume
     * runs without a full loading state.
     */
    private fun fetchAgenda() {
        getAgenda.execute(object : DataRequestObserver<EventDetail>(
                dataResponseErrorState,
                addProgressStateIf(surveySharedViewModel.eventDetail.value == null)
        ) {
            override fun onNext(value: EventDetail) {
                super.onNext(value)
                surveySharedViewModel.eventDetail.value = value
                // When guests are allowed, the flow starts at the guest step; otherwise it starts
                // at the first survey item. With a null or empty survey, the current question is
                // left as it was. Each emission resets the question, including ones after a
                // resume.
                if (value.maxGuestsPerSubscription > 0) {
                    surveySharedViewModel.currentQuestionId.value = "quests_question"
                } else {
                    value.survey?.items?.firstOrNull()?.let {
                        surveySharedViewModel.currentQuestionId.value = it.id
                    }
                }
                // Clears the base loading state after every emission.
                this@SurveyDialogViewModel.dataRequestProgressState.removeLoading()
            }
        }, eventId)
    }

    fun submitSurvey() {
        // Missing event detail counts as zero free slots, so every submit then fails as fully
        // booked.
        val freeSlots = surveySharedViewModel.eventDetail.value?.freeSlots ?: 0
        // The member takes one slot plus one per guest. With 3 free slots, 2 guests gives 3 > 3,
        // which is false, so the summary is shown. 3 guests gives 4 > 3, which fails.
        if ((surveySharedViewModel.guests.value ?: 0) + 1 > freeSlots) {
            finishWithResultEvent.value = SingleEvent(
                    SurveyActivityResult.Failure(
                            IllegalStateException(translationsRepository.getString("eventSubscribeFailureEventFullyBookedMessage")))
            )
        } else {
            showSurveySummary()
        }
    }

    private fun showSurveySummary() {
        // The member name is taken from the family member whose id matches `memberId`, or is empty
        // if none matches. Confirm passes the summary's non-member info on to the subscribe call,
        // and cancel stops the navigator.
        navigator.showDialog(
                AgendaSignInSummaryDialogFragment.create(
                        memberName = surveySharedViewModel.eventDetail.value?.familyMembers
                                ?.firstOrNull { it.memberId == memberId }?.fullName
                                ?: "",
                        isPaidEvent = surveySharedViewModel.eventDetail.value?.isPaidEvent ?: false,
                        guestsCount = surveySharedViewModel.guests.value ?: 0,
                        normalPrice = surveySharedViewModel.eventDetail.value?.priceNormal
                                ?: 0.0,
                        guestPrice = surveySharedViewModel.eventDetail.value?.priceGuest
                                ?: 0.0,
                        surveyResults = createSurveyResults(),
                        onConfirmCallback = { submitSurvey(it) },
                        onCancelCallback = {
                            navigator.stop()
                        }
                )
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun createSurveyResults(): java.util.HashMap<String, String> {
        val result = hashMapOf<String, String>()
        surveySharedViewModel.surveyAnswers.forEach {
            val question = surveySharedViewModel.eventDetail.value?.survey?.items?.firstOrNull { question -> question.id == it.questionId } ?: return@forEach
            result[question.name] = when (it.questionType) {
                // Only `true` gives "yes"; `false` or any other value gives "no".
                QuestionType.BOOL -> if (it.answer == true) translationsRepository.getString("yes") else translationsRepository.getString("no")
                QuestionType.SINGLE_SELECT_LIST -> question.possibleAnswers.firstOrNull { possibleAnswer -> possibleAnswer.value == it.answer }?.description
                // The answer set holds the selected option values. For example, {1, 3} joins the
                // `answerText` of options 1 and 3 as "A, C". Single select uses `description`
                // instead.
                QuestionType.MULTI_SELECT_LIST -> (it.answer as MutableSet<Int>).let { answer ->
                    question.possibleAnswers.filter { answer.contains(it.value) }.joinToString(", ") { it.answerText }
                }
                else -> (it.answer)
                        .toString()
                        .takeUnless { t -> t?.isBlank() == true }

            } ?: return@forEach
        }

        return result
    }

    /**
     * Sends the answers together with the guest count and the favorite and paid flags; missing
     * values default to 0 or false.
     */
    private fun submitSurvey(nonMemberInfo: String?) {
        subscribeEvent.execute(object : DataRequestObserver<SubscribeEventResult>(
                dataResponseErrorState,
                subscribeSurveyRequestProgressState
        ) {
            override fun onNext(value: SubscribeEventResult) {
                super.onNext(value)
                // Each result variant becomes a matching activity result, and the payment variant
                // passes its payment URL through.
                when (value) {
                    is SubscribeEventResult.Success -> finishWithResultEvent.value = SingleEvent(SurveyActivityResult.Completed)
                    is SubscribeEventResult.SuccessWithPaymentNeeded -> finishWithResultEvent.value = SingleEvent(
                            SurveyActivityResult.PaymentRequested(value.paymentUrl)
                    )
                    is SubscribeEventResult.Failure -> finishWithResultEvent.value = SingleEvent(
                            SurveyActivityResult.Failure(value.error)
                    )
                }
            }

            // Errors also finish the dialog, with a Failure.
            override fun onError(e: Throwable) {
                super.onError(e)
                finishWithResultEvent.value = SingleEvent(SurveyActivityResult.Failure(e))
            }
        }, SubscribeEventParams.createWithSurveyAndGuests(
                memberId,
                eventId,
                surveySharedViewModel.surveyAnswers,
                surveySharedViewModel.guests.value ?: 0,
                surveySharedViewModel.eventDetail.value?.isFavorite ?: false,
                nonMemberInfo,
                surveySharedViewModel.eventDetail.value?.isPaidEvent ?: false
        ))
    }

    /**
     * Disposes both use cases so that their observers no longer post to this model.
     */
    override fun onDestroyCallback() {
        getAgenda.dispose()
        subscribeEvent.dispose()
    }

    /**
     * Only raises a one-shot event on the shared model; whatever observes it moves to the next
     * question.
     */
    fun onNext() {
        surveySharedViewModel.onNextQuestionClicked.value = SingleEvent(Unit)
    }

    fun onPrevious() {
        surveySharedViewModel.previousQuestion()
    }

    fun onCloseClicked() {
        closeClicked.value = SingleEvent(Unit)
    }

}
