package nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network

import java.util.Date

/** The frame of a club dashboard tile: which member, club, team and day the item in it is for. */
data class TileResponse(
    val date: Date? = null,
    val clubMemberId: String? = null,
    val clubMemberFirstName: String? = null,
    val clubId: String? = null,
    val teamId: String? = null,
    val relationType: String? = null
)
