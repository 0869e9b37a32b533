package nl.jalrivio.hockeyapp.domain.feature.agenda

import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.threeten.bp.LocalDateTime

/** An agenda item on a member's club dashboard timeline. */
data class AgendaTile(
    val id: String,
    val uniqueId: String,
    val startsAt: LocalDateTime?,
    val endsAt: LocalDateTime?,
    val title: String?,
    val timelineableType: TimelineableType,
    val clubMemberId: String,
    val clubMemberFirstName: String,
    val clubId: String,
    val teamId: String?,
    val date: LocalDateTime?,
    val relationType: RelationType?
)
