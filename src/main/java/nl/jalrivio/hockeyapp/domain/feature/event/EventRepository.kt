/*
 * Declares loading an event and signing up for it, with the sign-up's input and result types.
 * SubscribeEventParams can only be built through its factory, which copies the answers list so
 * later changes to the caller's list do not reach the request. The result is sealed, so a when
 * over it covers success, success with payment, and failure.
 */
package nl.jalrivio.hockeyapp.domain.feature.event

import io.reactivex.Observable

interface EventRepository {
    fun getEvent(eventId: String): Observable<EventDetail>

    /**
     * A refusal can arrive as a Failure value, so callers handle both that and an error on the
     * Observable.
     */
    fun subscribeEvent(params: SubscribeEventParams): Observable<SubscribeEventResult>
}

/** A member's sign-up for an event, with the guests, the survey answers and the remarks. */
class SubscribeEventParams private constructor(
    val memberId: String,
    val eventId: String,
    val surveyAnswers: List<SurveyAnswer<Any>>,
    val guests: Int,
    val isFavorite: Boolean,
    val nonMemberInfo: String?,
    val isPaidEvent: Boolean
) {
    companion object {
        fun createWithSurveyAndGuests(
            memberId: String,
            eventId: String,
            surveyAnswers: List<SurveyAnswer<Any>>,
            guests: Int,
            isFavorite: Boolean,
            nonMemberInfo: String?,
            isPaidEvent: Boolean
        ) = SubscribeEventParams(memberId, eventId, surveyAnswers.toList(), guests, isFavorite, nonMemberInfo, isPaidEvent)
    }
}

sealed class SubscribeEventResult {
    /**
     * An object, so there is one shared instance, and callers test for it with is or ==.
     */
    object Success : SubscribeEventResult()

    /** Subscribed; the sign-up is paid at paymentUrl. */
    class SuccessWithPaymentNeeded(val paymentUrl: String) : SubscribeEventResult()

    /** The back end refused the sign-up, e.g. when the event is fully booked. */
    class Failure(val error: Throwable) : SubscribeEventResult()
}
