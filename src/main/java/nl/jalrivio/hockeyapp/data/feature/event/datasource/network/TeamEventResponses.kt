/*
 * Network shapes of team events: the dashboard tile form with presence, and the detail form with
 * presence lists for players and staff.
 */
package nl.jalrivio.hockeyapp.data.feature.event.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.PresenceResponse

/**
 * presence arrives as one nested object, while the stored tile keeps its presence fields flat.
 */
data class TeamEventResponse(
    val id: String?,
    val startsAt: Date?,
    val endsAt: Date?,
    val title: String?,
    val presence: PresenceResponse?
)

/**
 * id is the only field typed as non-null.
 */
data class TeamEventDetailResponse(
    val id: String,
    val teamId: String?,
    val teamName: String?,
    val startsAt: Date?,
    val endsAt: Date?,
    val title: String?,
    val description: String?,
    val players: List<MemberPresenceResponse>?,
    val staffMembers: List<MemberPresenceResponse>?
)
