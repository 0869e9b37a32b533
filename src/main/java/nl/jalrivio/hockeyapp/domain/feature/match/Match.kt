/*
 * Models a match in four shapes: Match for a team member's timeline tile, MatchDetail for the
 * whole match, MatchResult for a score tile and MatchUmpire for an umpire tile. The three tile
 * types share uniqueId, type and date, plus the clubMemberId, clubId, clubMemberFirstName and
 * relationType fields that say whose tile it is. Match names its teams as plain strings, while the
 * others use MatchTeam. Start and meeting times are nullable, and Match and MatchDetail keep
 * isMatchTimeKnown as a separate flag beside them.
 */
package nl.jalrivio.hockeyapp.domain.feature.match

import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.location.Location
import nl.jalrivio.hockeyapp.domain.feature.matchtask.Task
import nl.jalrivio.hockeyapp.domain.feature.member.MemberPresence
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import org.threeten.bp.LocalDateTime

/** A team of a match; a result or umpire tile knows only its name. */
data class MatchTeam(val clubName: String?, val clubLogoUrl: String?, val name: String?) {
    /**
     * Leaves clubName and clubLogoUrl null; equality compares all three fields, so MatchTeam(n)
     * equals MatchTeam(null, null, n).
     */
    constructor(name: String?) : this(null, null, name)
}

/** A match on a member's club dashboard timeline. */
data class Match(
    val id: String,
    val uniqueId: String,
    val poolId: String?,
    val canceled: Boolean,
    val isHome: Boolean,
    val startsAt: LocalDateTime?,
    val meetingTime: LocalDateTime?,
    val homeTeamName: String,
    val awayTeamName: String,
    val location: Location,
    val pitchName: String?,
    val pitchType: String?,
    val kitOverride: String?,
    val alternateKit: Boolean?,
    val presence: Presence?,
    val tasks: List<Task>,
    val teamId: String,
    val showRoster: Boolean,
    val isMatchTimeKnown: Boolean,
    val type: TimelineableType,
    val date: LocalDateTime?,
    val clubMemberId: String,
    val clubId: String,
    val clubMemberFirstName: String,
    val relationType: RelationType?,
    val isMemberPlayerInTile: Boolean,
    val isMemberStaffInTile: Boolean
)

/**
 * Holds everything about a match beyond a tile: both teams as nullable MatchTeam, the umpire
 * roster, player and staff presence lists, the three alternate kit parts, the dwf match codes and
 * remarks. It carries no member, relation or timeline fields.
 */
data class MatchDetail(
    val id: String,
    val teamId: String,
    val poolName: String?,
    val poolId: String?,
    val isCanceled: Boolean,
    val isHome: Boolean,
    val startsAt: LocalDateTime?,
    val meetingTime: LocalDateTime?,
    val homeTeam: MatchTeam?,
    val awayTeam: MatchTeam?,
    val location: Location,
    val pitchName: String?,
    val pitchType: String?,
    val matchTasks: List<Task>,
    val umpireRoster: List<Umpire>,
    val playersPresence: List<MemberPresence>,
    val staffMembersPresence: List<MemberPresence>,
    val alternateKitShirt: String?,
    val alternateKitSocks: String?,
    val alternateKitShort: String?,
    val dwfMatchCodeReferee: String?,
    val dwfMatchCodeHome: String?,
    val dwfMatchCodeAway: String?,
    val dwfAccess: Boolean,
    val remarks: List<String>,
    val canAddMatchTask: Boolean,
    val isMatchTimeKnown: Boolean,
    val isIndoor: Boolean
)

/** A played match's score on the timeline; scores are null until known. */
data class MatchResult(
    val id: String,
    val uniqueId: String,
    val homeTeam: MatchTeam,
    val awayTeam: MatchTeam,
    val startsAt: LocalDateTime?,
    val homeScore: Int?,
    val awayScore: Int?,
    val date: LocalDateTime?,
    val clubMemberId: String,
    val clubId: String,
    val clubMemberFirstName: String,
    val relationType: RelationType?,
    val teamId: String?,
    val type: TimelineableType
)

/** A match the member umpires, with their own umpire entry. */
data class MatchUmpire(
    val id: String,
    val uniqueId: String,
    val canceled: Boolean,
    val isHome: Boolean,
    val startsAt: LocalDateTime?,
    val meetingTime: LocalDateTime?,
    val homeTeam: MatchTeam,
    val awayTeam: MatchTeam,
    val location: Location,
    val pitchName: String?,
    val pitchType: String?,
    val kitOverride: String?,
    val alternateKit: Boolean?,
    val umpire: Umpire?,
    val teamId: String?,
    val type: TimelineableType,
    val date: LocalDateTime?,
    val clubMemberId: String,
    val clubId: String,
    val clubMemberFirstName: String,
    val relationType: RelationType?
)

/**
 * Both fields are nullable, so an umpire entry can have a name without a clubMemberId, or have
 * neither.
 */
data class Umpire(val clubMemberId: String?, val name: String?)
