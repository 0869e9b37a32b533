/*
 * Event repository that reads an event's detail and signs a member up, going through EventService
 * and mapping network shapes to domain types. For a sign-up it builds a SubscribeEventRequest from
 * the parameters. It then turns the response into Success, or into SuccessWithPaymentNeeded when a
 * payment URL came back.
 */
package nl.jalrivio.hockeyapp.data.feature.event

import com.google.gson.JsonParser
import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.EventService
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.SubscribeEventRequest
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.SurveyAnswerRequest
import nl.jalrivio.hockeyapp.data.feature.event.mapper.EventDetailResponseToEventDetailMapper
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.EventRepository
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventParams
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventResult
import retrofit2.HttpException

/**
 * Holds only its injected service and mapper. In the sign-up request, remarks takes
 * `params.nonMemberInfo`. Each survey answer's type is the enum name of its question type, the
 * same name that the detail mapper parses back with `QuestionType.valueOf`.
 */
class EventRepositoryImp @Inject constructor(
    private val eventService: EventService,
    private val eventDetailMapper: EventDetailResponseToEventDetailMapper
) : EventRepository {

    /**
     * Each emitted response is mapped to the domain detail; errors pass through unchanged.
     */
    override fun getEvent(eventId: String): Observable<EventDetail> =
        eventService.getEvent(eventId).map { eventDetailMapper.transform(it) }

    /** A refusal (409) is a Failure with the back end's message; other errors stay errors. */
    override fun subscribeEvent(params: SubscribeEventParams): Observable<SubscribeEventResult> =
        eventService.subscribeEvent(params.eventId, SubscribeEventRequest(
            params.memberId, params.guests, params.isFavorite, params.isPaidEvent, params.nonMemberInfo,
            params.surveyAnswers.map { SurveyAnswerRequest(it.questionId, it.questionType.name, it.answer) }
        )).map<SubscribeEventResult> { response ->
            response.paymentUrl?.let { SubscribeEventResult.SuccessWithPaymentNeeded(it) } ?: SubscribeEventResult.Success
        }.onErrorResumeNext { e: Throwable ->
            if (e is HttpException && e.code() == 409) {
                // Reads the error body, takes it as a JSON object and picks its message field.
                // `string()` consumes the body, so it is read only here. A missing body or a
                // missing message field leaves null.
                val message = e.response()?.errorBody()?.string()?.let { JsonParser.parseString(it).asJsonObject.get("message")?.asString }
                // Falls back to Retrofit's HTTP status message when no back-end message was found.
                // The stream then emits the Failure and completes instead of failing.
                Observable.just(SubscribeEventResult.Failure(IllegalStateException(message ?: e.message())))
            } else Observable.error(e)
        }
}
