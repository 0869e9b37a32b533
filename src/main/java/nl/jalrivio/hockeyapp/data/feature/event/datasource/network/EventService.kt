/*
 * Retrofit declarations for reading one event and posting a sign-up to it. EventRepositoryImp maps
 * the results of both.
 */
package nl.jalrivio.hockeyapp.data.feature.event.datasource.network

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The back end's event sign-up endpoints.
 */
interface EventService {
    /**
     * Emits the raw detail, which EventDetailResponseToEventDetailMapper turns into the domain
     * EventDetail.
     */
    @GET("events/{eventId}")
    fun getEvent(@Path("eventId") eventId: String): Observable<EventDetailResponse>

    /** Answers 409 when the event has too few free slots. */
    @POST("events/{eventId}/subscriptions")
    fun subscribeEvent(@Path("eventId") eventId: String, @Body request: SubscribeEventRequest): Observable<SubscribeEventResponse>
}
