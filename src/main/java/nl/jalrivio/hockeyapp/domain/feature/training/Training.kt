/*
 * Models trainings: Training is a timeline tile, and TrainingScheme is one slot of a team's
 * schedule. A Training's startDate, teamId and presenceStatus are non-null, while every
 * TrainingScheme field besides its two ids is nullable. The memberId, memberName, clubId and
 * relationType fields say whose tile it is.
 */
package nl.jalrivio.hockeyapp.domain.feature.training

import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.location.Location
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.threeten.bp.LocalDateTime

/**
 * A trainer known by name only; Training.trainers lists them.
 */
data class Trainer(val name: String)

/** A training on a member's club dashboard timeline. */
data class Training(
    val trainingId: String,
    val uniqueId: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val teamName: String?,
    val teamId: String,
    val pitchType: String?,
    val pitchLocation: String?,
    val pitchQuarters: String?,
    val hockeyFoodButtonEnabled: Boolean,
    val presenceStatus: Presence,
    val location: Location,
    val trainers: List<Trainer>,
    val memberId: String,
    val memberName: String,
    val clubId: String,
    val relationType: RelationType?,
    val contentCreationDate: LocalDateTime?,
    val timelineableType: TimelineableType,
    val isMemberPlayerInTile: Boolean,
    val isMemberStaffInTile: Boolean
)

/** One slot of a team's training schedule. */
data class TrainingScheme(
    val schemeItemId: String,
    val calendarDateId: String,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val teamId: String?,
    val teamName: String?,
    val blockName: String?,
    val category: String?,
    val locationName: String?,
    val pitchName: String?,
    val pitchQuarters: String?
)
