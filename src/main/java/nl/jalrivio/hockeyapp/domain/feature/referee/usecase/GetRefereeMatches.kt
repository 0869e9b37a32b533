/*
 * Loads one page of the referee planner: Params picks the RefereeMatchType and an optional filter,
 * and both go unchanged to getRefereeMatches.
 */
package nl.jalrivio.hockeyapp.domain.feature.referee.usecase

import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereeMatchType
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereePlannerRepository
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerMatches

class GetRefereeMatches @Inject constructor(private val repository: RefereePlannerRepository) :
    UseCase<RefereePlannerMatches, GetRefereeMatches.Params>() {

    /**
     * filter may be null, and a null is passed on as null.
     */
    data class Params(val type: RefereeMatchType, val filter: RefereePlannerListFilter?)

    /**
     * Emits the page's matches together with the club's lowest and highest referee level.
     */
    override fun buildUseCaseObservable(params: Params) = repository.getRefereeMatches(params.type, params.filter)
}
