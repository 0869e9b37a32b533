package nl.jalrivio.hockeyapp.domain.feature.event

import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.member.MemberPresence
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.threeten.bp.LocalDateTime

/** A team event on a member's club dashboard timeline. */
data class TeamEvent(
    val id: String,
    val uniqueId: String,
    val startsAt: LocalDateTime?,
    val endsAt: LocalDateTime?,
    val title: String?,
    val presence: Presence?,
    val date: LocalDateTime?,
    val clubMemberId: String,
    val teamId: String,
    val type: TimelineableType,
    val clubMemberFirstName: String,
    val clubId: String,
    val relationType: RelationType?
)

/** A team event with who of the team comes. */
data class TeamEventDetail(
    val id: String,
    val teamId: String,
    val teamName: String?,
    val startsAt: LocalDateTime?,
    val endsAt: LocalDateTime?,
    val title: String?,
    val description: String?,
    val players: List<MemberPresence>,
    val staffMembers: List<MemberPresence>
)
