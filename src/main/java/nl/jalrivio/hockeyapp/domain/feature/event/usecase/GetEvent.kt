/*
 * Runs the event lookup as a use case.
 */
package nl.jalrivio.hockeyapp.domain.feature.event.usecase

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.EventRepository

/** Loads an event by its id. */
class GetEvent @Inject constructor(private val repository: EventRepository) : UseCase<EventDetail, String>() {
    /**
     * params is the event id itself, without a Params wrapper, and it goes straight to the
     * repository.
     */
    override fun buildUseCaseObservable(params: String): Observable<EventDetail> = repository.getEvent(params)
}
