/*
 * Realm-stored match models: tile forms for a playing member's match, a result and an umpire duty,
 * plus the full match detail and an umpire. The tile forms implement TileEntity, so they carry the
 * shared member, club, team and date fields. The forms with a place implement EntityHasLocation,
 * whose flat location fields feed EntityHasLocationToLocationMapper. The playing tile also gets
 * reaction counts through EntityHasPresence, and those counts default to zero. Lists such as
 * tasks, umpires and presence default to empty RealmLists, and canceled and isHome default to
 * false and are never null, while the other flags may be null.
 */
package nl.jalrivio.hockeyapp.data.feature.match.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity
import nl.jalrivio.hockeyapp.data.feature.location.datasource.local.EntityHasLocation
import nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.local.TaskEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.EntityHasPresence

/** A match tile; uniqueId combines the match id with the tile's member and team. */
open class MatchEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var poolId: String? = null,
    var canceled: Boolean = false,
    var isHome: Boolean = false,
    var startsAt: Date? = null,
    var meetingTime: Date? = null,
    var homeTeamName: String? = null,
    var awayTeamName: String? = null,
    override var locationName: String? = null,
    override var locationStreet: String? = null,
    override var locationHouseNumber: String? = null,
    override var locationHouseNumberExtension: String? = null,
    override var locationZipCode: String? = null,
    override var locationCity: String? = null,
    override var locationLatitude: Double? = null,
    override var locationLongitude: Double? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    override var presenceStatus: String? = null,
    override var showPresenceToggle: Boolean? = null,
    override var presenceUnknownReactionsCount: Int = 0,
    override var presencePresentReactionsCount: Int = 0,
    override var presenceAbsentReactionsCount: Int = 0,
    var alternateKit: Boolean? = null,
    var tasks: RealmList<TaskEntity> = RealmList(),
    var showRoster: Boolean? = null,
    var isMatchTimeKnown: Boolean? = null,
    var isMemberPlayerInTile: Boolean? = null,
    var isMemberStaffInTile: Boolean? = null,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity, EntityHasLocation, EntityHasPresence

/**
 * A result tile keyed by uniqueId, with no place or presence fields. MatchResultResponse nests the
 * scores under result, and this row keeps them flat as homeScore and awayScore. Either score may
 * be null and stays null rather than becoming zero.
 */
open class MatchResultEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var homeTeam: String? = null,
    var awayTeam: String? = null,
    var startsAt: Date? = null,
    var homeScore: Int? = null,
    var awayScore: Int? = null,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity

/**
 * The umpire-duty tile, keyed by uniqueId like the other tiles. It carries location and pitch
 * fields but no presence counts or tasks. umpires links to UmpireEntity rows, which have their own
 * id key, so several tiles can link to the same umpire row.
 */
open class MatchUmpireEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var canceled: Boolean = false,
    var isHome: Boolean = false,
    var startsAt: Date? = null,
    var meetingTime: Date? = null,
    var homeTeamName: String? = null,
    var awayTeamName: String? = null,
    override var locationName: String? = null,
    override var locationStreet: String? = null,
    override var locationHouseNumber: String? = null,
    override var locationHouseNumberExtension: String? = null,
    override var locationZipCode: String? = null,
    override var locationCity: String? = null,
    override var locationLatitude: Double? = null,
    override var locationLongitude: Double? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    var alternateKit: Boolean? = null,
    var umpires: RealmList<UmpireEntity> = RealmList(),
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity, EntityHasLocation

/**
 * The full detail of one match, keyed by the match id, so unlike the tiles there is at most one
 * row per match. Team data arrives nested per side and is stored flat under home and away
 * prefixes, and the alternate kit is kept as three separate strings. remarks, tasks, both presence
 * lists and matchUmpires default to empty lists. It has location fields but, not being a tile,
 * none of the member, club or date fields.
 */
open class MatchDetailEntity(
    @PrimaryKey var id: String? = null,
    var teamId: String? = null,
    var poolName: String? = null,
    var poolId: String? = null,
    var canceled: Boolean = false,
    var isHome: Boolean = false,
    var startsAt: Date? = null,
    var meetingTime: Date? = null,
    var homeTeamClubName: String? = null,
    var homeTeamClubLogoUrl: String? = null,
    var homeTeamName: String? = null,
    var awayTeamClubName: String? = null,
    var awayTeamClubLogoUrl: String? = null,
    var awayTeamName: String? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    var alternateKitSocks: String? = null,
    var alternateKitShirt: String? = null,
    var alternateKitShort: String? = null,
    override var locationName: String? = null,
    override var locationStreet: String? = null,
    override var locationHouseNumber: String? = null,
    override var locationHouseNumberExtension: String? = null,
    override var locationZipCode: String? = null,
    override var locationCity: String? = null,
    override var locationLatitude: Double? = null,
    override var locationLongitude: Double? = null,
    var dwfMatchCodeReferee: String? = null,
    var dwfMatchCodeHome: String? = null,
    var dwfMatchCodeAway: String? = null,
    var hasDwfAccess: Boolean? = null,
    var remarks: RealmList<String> = RealmList(),
    var canAddMatchTask: Boolean? = null,
    var tasks: RealmList<TaskEntity> = RealmList(),
    var staffsPresence: RealmList<MemberPresenceEntity> = RealmList(),
    var playersPresence: RealmList<MemberPresenceEntity> = RealmList(),
    var matchUmpires: RealmList<UmpireEntity> = RealmList(),
    var isMatchTimeKnown: Boolean? = null,
    var isIndoor: Boolean? = null
) : RealmObject(), EntityHasLocation

/**
 * Keyed by id, which is separate from clubMemberId. UmpireResponse carries only clubMemberId and
 * name, so this id is not a field copied from it.
 */
open class UmpireEntity(
    @PrimaryKey var id: String? = null,
    var clubMemberId: String? = null,
    var name: String? = null
) : RealmObject()
