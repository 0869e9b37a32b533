/*
 * Declares the back-end calls of the referee planner: a page of matches for a RefereeMatchType
 * with an optional filter, the team referees of one match, and setting a match's referees by their
 * ids.
 */
package nl.jalrivio.hockeyapp.domain.feature.referee

import io.reactivex.Observable
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerMatches
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee

interface RefereePlannerRepository {
    fun getRefereeMatches(type: RefereeMatchType, filter: RefereePlannerListFilter?): Observable<RefereePlannerMatches>

    fun getTeamReferees(matchId: String): Observable<List<RefereeTeamReferee>>

    /** Makes the given referees the match's referees, replacing those assigned before. */
    fun assignReferees(matchId: String, refereeIds: List<String>): Observable<Boolean>
}
