/*
 * Runs an event sign-up as a use case, passing the prepared params through unchanged.
 */
package nl.jalrivio.hockeyapp.domain.feature.event.usecase

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.event.EventRepository
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventParams
import nl.jalrivio.hockeyapp.domain.feature.event.SubscribeEventResult

/** Signs a member up for an event. */
class SubscribeEvent @Inject constructor(private val repository: EventRepository) :
    UseCase<SubscribeEventResult, SubscribeEventParams>() {
    /**
     * The emitted result tells apart success, a payment link and a refusal, so subscribers must
     * check its type and not only wait for completion.
     */
    override fun buildUseCaseObservable(params: SubscribeEventParams): Observable<SubscribeEventResult> =
        repository.subscribeEvent(params)
}
