/*
 * Referee planner data flows from the service through mappers into domain models. Nothing is
 * written to Realm here; matches only pass through MatchRefereeEntity on the way.
 */
package nl.jalrivio.hockeyapp.data.feature.referee

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.local.MatchRefereeEntity
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.AssignRefereesRequest
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereePlannerService
import nl.jalrivio.hockeyapp.data.feature.referee.mapper.MatchRefereeResponseToMatchRefereeEntityMapper
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereeMatchType
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereePlannerRepository
import nl.jalrivio.hockeyapp.domain.feature.referee.model.MatchReferee
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerMatches
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee

/**
 * Asks the back end for the planner's matches and referees; matches go through their entity
 * mapper before they become domain models.
 */
class RefereePlannerRepositoryImp @Inject constructor(
    private val service: RefereePlannerService,
    private val toMatchRefereeEntityMapper: MatchRefereeResponseToMatchRefereeEntityMapper
) : RefereePlannerRepository {

    /**
     * With a null filter every filter value is null, so only type, the enum constant's name, is
     * sent. A null match list becomes empty, and a missing level bound becomes 0, so matches null,
     * min 2 and max null give no matches with levels 2 and 0.
     */
    override fun getRefereeMatches(type: RefereeMatchType, filter: RefereePlannerListFilter?): Observable<RefereePlannerMatches> =
        service.getRefereeMatches(type.name, filter?.startDate, filter?.endDate, filter?.showPastData,
            filter?.minRefereeLevel, filter?.maxRefereeLevel, filter?.onlyCurrentMemberRefereeLevel)
            .map { response ->
                RefereePlannerMatches(
                    toMatchRefereeEntityMapper.transform(response.matches.orEmpty()).map { toMatchReferee(it) },
                    response.minRefereeLevel ?: 0,
                    response.maxRefereeLevel ?: 0
                )
            }

    /**
     * Each referee's level is reduced to its name, and a missing level gives a null level name.
     */
    override fun getTeamReferees(matchId: String): Observable<List<RefereeTeamReferee>> =
        service.getTeamReferees(matchId).map { referees ->
            referees.map { RefereeTeamReferee(it.id, it.name, it.refereeLevel?.name, it.canBeAssigned, it.isAssigned) }
        }

    /**
     * Turns the Completable into a single true once the PUT completes; a failed request arrives as
     * an error and never as false.
     */
    override fun assignReferees(matchId: String, refereeIds: List<String>): Observable<Boolean> =
        service.assignReferees(matchId, AssignRefereesRequest(refereeIds)).toSingleDefault(true).toObservable()

    /**
     * A null match id becomes an empty string. Only these four fields reach the domain, so date,
     * place, pitch and assigned referees are dropped.
     */
    private fun toMatchReferee(entity: MatchRefereeEntity) =
        MatchReferee(entity.matchId ?: "", entity.homeTeamName, entity.awayTeamName, entity.canAssignTeamReferees)
}
