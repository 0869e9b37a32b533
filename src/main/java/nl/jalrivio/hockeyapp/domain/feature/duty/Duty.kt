/*
 * Models a duty the way a dashboard tile shows it, and the roles within a duty. An Assignment
 * whose memberAssignment is null is a role with nobody in it.
 */
package nl.jalrivio.hockeyapp.domain.feature.duty

import nl.jalrivio.hockeyapp.domain.feature.asset.Asset
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.threeten.bp.LocalDateTime

/** A duty on a member's club dashboard timeline. */
data class DutyTile(
    val id: String,
    val uniqueId: String,
    val title: String?,
    val startsAt: LocalDateTime?,
    val endsAt: LocalDateTime?,
    val date: LocalDateTime?,
    val clubMemberId: String,
    val clubId: String,
    val type: TimelineableType,
    val clubMemberFirstName: String,
    val teamId: String?,
    val relationType: RelationType?
)

/** A role in a duty, with the member who holds it if any. */
data class Assignment(val id: String, val role: String, val memberAssignment: MemberAssignment?)

/**
 * The member filling a role: the name to show, an optional birth date and gender, and the member's
 * assets, such as an avatar.
 */
data class MemberAssignment(
    val id: String,
    val displayName: String,
    val dateOfBirth: LocalDateTime?,
    val gender: String?,
    val assets: List<Asset>
)
