/*
 * Passes a match id and referee ids unchanged to RefereePlannerRepository.assignReferees and emits
 * its Boolean.
 */
package nl.jalrivio.hockeyapp.domain.feature.referee.usecase

import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereePlannerRepository

class AssignReferees @Inject constructor(private val repository: RefereePlannerRepository) :
    UseCase<Boolean, AssignReferees.Params>() {

    /**
     * refereeIds is passed on as given, an empty list included.
     */
    data class Params(val matchId: String, val refereeIds: List<String>)

    override fun buildUseCaseObservable(params: Params) = repository.assignReferees(params.matchId, params.refereeIds)
}
