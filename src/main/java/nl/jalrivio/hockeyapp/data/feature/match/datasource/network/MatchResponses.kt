/*
 * Network shapes of matches: the tile form for a playing member, the result, the umpire-duty form
 * with its referees, and the full detail with both teams. Nested objects for location, pitch,
 * presence and scores come as received, while the stored entities keep them as flat fields. Nearly
 * every field is nullable and defaults to null, so these types can be built in code from little
 * more than an id.
 */
package nl.jalrivio.hockeyapp.data.feature.match.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.LocationResponse
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.PitchResponse
import nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.network.TaskResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.PresenceResponse

/** A match of a dashboard tile; status "canceled" marks a canceled match. */
data class MatchResponse(
    val id: String?,
    val poolId: String? = null,
    val status: String? = null,
    val isHome: Boolean? = null,
    val startsAt: Date? = null,
    val meetingTime: Date? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    val location: LocationResponse? = null,
    val pitch: PitchResponse? = null,
    val presence: PresenceResponse? = null,
    val alternateKit: Boolean? = null,
    val tasks: List<TaskResponse>? = null,
    val showRoster: Boolean? = null,
    val isMatchTimeKnown: Boolean? = null,
    val isMemberPlayerInTile: Boolean? = null,
    val isMemberStaffInTile: Boolean? = null
)

/**
 * Both scores may be null.
 */
data class MatchScoreResponse(val homeScore: Int?, val awayScore: Int?)

/**
 * result nests the scores, and the whole object may be missing.
 */
data class MatchResultResponse(
    val id: String?,
    val homeTeam: String?,
    val awayTeam: String?,
    val startsAt: Date?,
    val result: MatchScoreResponse?
)

/**
 * Holds only the member id and the name.
 */
data class UmpireResponse(val clubMemberId: String?, val name: String?)

/**
 * Unlike MatchResponse, canceled arrives as its own flag rather than as a status. The umpires come
 * under the name referees, which the stored tile keeps as umpires.
 */
data class MatchUmpireResponse(
    val id: String?,
    val canceled: Boolean? = null,
    val isHome: Boolean? = null,
    val startsAt: Date? = null,
    val meetingTime: Date? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    val location: LocationResponse? = null,
    val pitch: PitchResponse? = null,
    val alternateKit: Boolean? = null,
    val referees: List<UmpireResponse>? = null
)

/**
 * One side of a match. The detail entity expands it into home- and away-prefixed club name, logo
 * URL and team name.
 */
data class MatchTeamResponse(val clubName: String?, val clubLogoUrl: String?, val name: String?)

/**
 * homeTeam and awayTeam are non-null with no default, so both must be passed when constructing.
 * matchTasks defaults to an empty list, while the other lists default to null. The stored detail
 * names the task list tasks.
 */
data class MatchDetailResponse(
    val id: String,
    val teamId: String? = null,
    val poolName: String? = null,
    val poolId: String? = null,
    val status: String? = null,
    val isHome: Boolean? = null,
    val startsAt: Date? = null,
    val meetingTime: Date? = null,
    val homeTeam: MatchTeamResponse,
    val awayTeam: MatchTeamResponse,
    val pitch: PitchResponse? = null,
    val alternateKitSocks: String? = null,
    val alternateKitShirt: String? = null,
    val alternateKitShort: String? = null,
    val location: LocationResponse? = null,
    val dwfMatchCodeReferee: String? = null,
    val dwfMatchCodeHome: String? = null,
    val dwfMatchCodeAway: String? = null,
    val hasDwfAccess: Boolean? = null,
    val remarks: List<String>? = null,
    val canAddMatchTask: Boolean? = null,
    val matchTasks: List<TaskResponse> = emptyList(),
    val staffsPresence: List<MemberPresenceResponse>? = null,
    val playersPresence: List<MemberPresenceResponse>? = null,
    val matchUmpires: List<UmpireResponse>? = null,
    val isMatchTimeKnown: Boolean? = null,
    val isIndoor: Boolean? = null
)
