/*
 * Network shapes for referee levels, assigned referees and teams, matches that need referees, and
 * referee types.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.LocationResponse
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.PitchResponse

/**
 * Shared by member referee info, team referees, assigned referees and planner matches; every part
 * of it may be missing.
 */
data class RefereeLevelResponse(val name: String?, val code: String?, val color: String?)

data class RefereeAssignedResponse(val id: String?, val name: String?, val refereeLevel: RefereeLevelResponse?)

data class RefereeAssignedTeamResponse(val id: String?, val name: String?)

/**
 * Only id has no default. Location and pitch arrive as nested objects, while MatchRefereeEntity
 * stores them as flat columns.
 */
data class MatchRefereeResponse(
    val id: String?,
    val date: Date? = null,
    val time: String? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    val isSignedIn: Boolean? = null,
    val canSignIn: Boolean? = null,
    val canSignOut: Boolean? = null,
    val canSignedIn: Boolean? = null,
    val canSignedOut: Boolean? = null,
    val location: LocationResponse? = null,
    val pitch: PitchResponse? = null,
    val refereeLevel: RefereeLevelResponse? = null,
    val canAssignTeamReferees: Boolean? = null,
    val assignedReferees: List<RefereeAssignedResponse>? = null,
    val assignedTeams: List<RefereeAssignedTeamResponse>? = null,
    val disabled: Boolean? = null
)

data class RefereeTypeResponse(val id: String?, val name: String?)

/**
 * Both the list and each of its entries may be null.
 */
data class RefereeTypesResponse(val types: List<RefereeTypeResponse?>?)
