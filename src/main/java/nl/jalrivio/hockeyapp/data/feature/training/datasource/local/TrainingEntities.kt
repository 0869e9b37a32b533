/*
 * Realm models for trainings: a dashboard tile, the detail of one training, and a slot in a team's
 * training schedule. TrainingEntity implements TileEntity, EntityHasPresence and
 * EntityHasLocation, so shared code such as EntityHasPresenceToPresenceMapper reads its presence
 * and location through those interfaces rather than through its own fields. Presence counts are
 * non-null Int defaulting to 0, because EntityHasPresence declares them non-null. Each class is
 * keyed by its own primary key, so one training id can appear in many rows.
 */
package nl.jalrivio.hockeyapp.data.feature.training.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity
import nl.jalrivio.hockeyapp.data.feature.location.datasource.local.EntityHasLocation
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.EntityHasPresence

/** A training tile; uniqueId is id_day_member_team. A tile has no place, so its location is empty. */
open class TrainingEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var teamName: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    var showHockeyFoodButton: Boolean? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    var pitchQuarters: String? = null,
    var trainers: RealmList<String> = RealmList(),
    override var presenceStatus: String? = null,
    override var showPresenceToggle: Boolean? = null,
    override var presenceUnknownReactionsCount: Int = 0,
    override var presencePresentReactionsCount: Int = 0,
    override var presenceAbsentReactionsCount: Int = 0,
    var isMemberPlayerInTile: Boolean? = null,
    var isMemberStaffInTile: Boolean? = null,
    override var locationName: String? = null,
    override var locationStreet: String? = null,
    override var locationHouseNumber: String? = null,
    override var locationHouseNumberExtension: String? = null,
    override var locationZipCode: String? = null,
    override var locationCity: String? = null,
    override var locationLatitude: Double? = null,
    override var locationLongitude: Double? = null,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity, EntityHasPresence, EntityHasLocation

/**
 * The detail record implements none of the shared interfaces, and its fields have their own names,
 * such as presenceStatusTraining, totalReactionsUnknown, locationZipcode and pitchLocationName.
 * For that reason EntityHasPresenceToPresenceMapper cannot take it. Players and staff members are
 * kept as separate lists of MemberPresenceEntity. uniqueId is the primary key, while id is the
 * training's own id.
 */
open class TrainingDetailEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    var teamName: String? = null,
    var teamId: String? = null,
    var hockeyFoodButtonEnabled: Boolean? = null,
    var locationName: String? = null,
    var locationStreet: String? = null,
    var locationHouseNumber: String? = null,
    var locationHouseNumberExtension: String? = null,
    var locationZipcode: String? = null,
    var locationCity: String? = null,
    var locationLatitude: Double? = null,
    var locationLongitude: Double? = null,
    var pitchLocationName: String? = null,
    var pitchLocationType: String? = null,
    var pitchLocationQuarters: String? = null,
    var trainerIds: RealmList<String> = RealmList(),
    var description: String? = null,
    var presenceStatusTraining: String? = null,
    var showPresenceToggle: Boolean? = null,
    var totalReactionsUnknown: Int = 0,
    var totalReactionsPresent: Int = 0,
    var totalReactionsAbsent: Int = 0,
    var players: RealmList<MemberPresenceEntity> = RealmList(),
    var staffmembers: RealmList<MemberPresenceEntity> = RealmList()
) : RealmObject()

/** One slot of a team's training schedule; id is the slot's, calendarEventDateId the training's. */
open class TrainingSchemeEntity(
    @PrimaryKey var id: String? = null,
    var calendarEventDateId: String? = null,
    var startAt: Date? = null,
    var endAt: Date? = null,
    var teamId: String? = null,
    var teamName: String? = null,
    var blockingName: String? = null,
    var ageCategory: String? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    var pitchQuarters: String? = null
) : RealmObject()
