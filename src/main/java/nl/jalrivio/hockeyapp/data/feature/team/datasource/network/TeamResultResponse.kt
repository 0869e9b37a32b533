/*
 * Network payload for one team's row in a results table. Only clubLogo and period may be absent;
 * every count is a required Int.
 */
package nl.jalrivio.hockeyapp.data.feature.team.datasource.network

data class TeamResultResponse(
    val id: Int,
    val name: String,
    val clubLogo: String?,
    val goalsBalance: Int,
    val position: Int,
    val won: Int,
    val lost: Int,
    val draw: Int,
    val countMatches: Int,
    val points: Int,
    val goalsFor: Int,
    val goalsAgainst: Int,
    val penaltyPoints: Int,
    val period: String?
)
