/*
 * Retrofit interface for listing matches that need referees, listing a match's referees and
 * assigning referees to a match, together with the request and response shapes those calls use.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.datasource.network

import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.LocalDate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The back end's referee planner endpoints. Null query values are left out, leaving that side of
 * the filter open.
 */
interface RefereePlannerService {
    /**
     * Every filter value except type is nullable, and the repository passes null for each of them
     * when it has no filter.
     */
    @GET("referee/matches")
    fun getRefereeMatches(
        @Query("type") type: String,
        @Query("startDate") startDate: LocalDate?,
        @Query("endDate") endDate: LocalDate?,
        @Query("showPastData") showPastData: Boolean?,
        @Query("minLevel") minRefereeLevel: Int?,
        @Query("maxLevel") maxRefereeLevel: Int?,
        @Query("onlyMyLevel") onlyMyRefereeLevel: Boolean?
    ): Observable<RefereePlannerMatchesResponse>

    @GET("referee/matches/{matchId}/referees")
    fun getTeamReferees(@Path("matchId") matchId: String): Observable<List<RefereeTeamRefereeResponse>>

    /**
     * Uses the same path as getTeamReferees; the body carries the chosen referee ids, and
     * completion means the call succeeded.
     */
    @PUT("referee/matches/{matchId}/referees")
    fun assignReferees(@Path("matchId") matchId: String, @Body request: AssignRefereesRequest): Completable
}

/**
 * Every field may be null; the repository turns a null list into an empty one and null bounds into
 * 0.
 */
data class RefereePlannerMatchesResponse(val matches: List<MatchRefereeResponse>?, val minRefereeLevel: Int?, val maxRefereeLevel: Int?)

data class RefereeTeamRefereeResponse(
    val id: String?,
    val name: String?,
    val refereeLevel: RefereeLevelResponse?,
    val canBeAssigned: Boolean?,
    val isAssigned: Boolean?
)

data class AssignRefereesRequest(val refereeIds: List<String>)
