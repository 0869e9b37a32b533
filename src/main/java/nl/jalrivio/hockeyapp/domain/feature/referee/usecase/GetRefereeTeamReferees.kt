/*
 * Loads the team referees of one match by passing the match id in Params unchanged to
 * RefereePlannerRepository.getTeamReferees.
 */
package nl.jalrivio.hockeyapp.domain.feature.referee.usecase

import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereePlannerRepository
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee

/** The referees of the teams assigned to a match, each saying whether it can be and is assigned. */
class GetRefereeTeamReferees @Inject constructor(private val repository: RefereePlannerRepository) :
    UseCase<List<RefereeTeamReferee>, GetRefereeTeamReferees.Params>() {

    /**
     * Wraps the single id so the use case fits UseCase's one-parameter shape.
     */
    data class Params(val matchId: String)

    override fun buildUseCaseObservable(params: Params) = repository.getTeamReferees(params.matchId)
}
