/*
 * Response models for trainings read from the network. TrainingResponse is the short form shown in
 * a dashboard tile. TrainingDetailResponse is the full form, with location, memo and per-member
 * presence. Every field is nullable except the detail's id, and all fields but the ids default to
 * null, so an instance needs only its id.
 */
package nl.jalrivio.hockeyapp.data.feature.training.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.LocationResponse
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.PitchResponse
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.network.PresenceResponse

/**
 * A trainer is known only by a display name, which may be null.
 */
data class TrainerResponse(val displayName: String?)

/** A training of a dashboard tile. */
data class TrainingResponse(
    val id: String?,
    val startsAt: Date? = null,
    val endsAt: Date? = null,
    val teamName: String? = null,
    val showHockeyFoodButton: Boolean? = null,
    val pitch: PitchResponse? = null,
    val trainers: List<TrainerResponse>? = null,
    val presence: PresenceResponse? = null,
    val isMemberPlayerInTile: Boolean? = null,
    val isMemberStaffInTile: Boolean? = null
)

/**
 * Unlike the tile form, it names the team by both team and teamId and splits member presence into
 * a players list and a staff list.
 */
data class TrainingDetailResponse(
    val id: String,
    val startsAt: Date? = null,
    val endsAt: Date? = null,
    val team: String? = null,
    val teamId: String? = null,
    val showHockeyFoodButton: Boolean? = null,
    val location: LocationResponse? = null,
    val pitch: PitchResponse? = null,
    val trainers: List<TrainerResponse>? = null,
    val memo: String? = null,
    val presence: PresenceResponse? = null,
    val playersPresence: List<MemberPresenceResponse>? = null,
    val staffsPresence: List<MemberPresenceResponse>? = null
)
