/*
 * Realm-stored team events: a dashboard tile for an event, which also carries presence data
 * through EntityHasPresence, and the event's detail with presence lists for players and staff.
 */
package nl.jalrivio.hockeyapp.data.feature.event.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.EntityHasPresence

/**
 * Keyed by uniqueId, not id, so one event id may appear in several tile rows. The three reaction
 * counts default to zero and are never null, while presenceStatus and showPresenceToggle may be
 * null.
 */
open class TeamEventEntity(
    var id: String? = null,
    @PrimaryKey var uniqueId: String? = null,
    var dashboardId: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    var title: String? = null,
    override var presenceStatus: String? = null,
    override var showPresenceToggle: Boolean? = null,
    override var presenceUnknownReactionsCount: Int = 0,
    override var presencePresentReactionsCount: Int = 0,
    override var presenceAbsentReactionsCount: Int = 0,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity, EntityHasPresence

/**
 * Keyed by the event id, so there is at most one detail row per event. players and staffMembers
 * default to empty lists.
 */
open class TeamEventDetailEntity(
    @PrimaryKey var id: String? = null,
    var teamId: String? = null,
    var teamName: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    var title: String? = null,
    var description: String? = null,
    var players: RealmList<MemberPresenceEntity> = RealmList(),
    var staffMembers: RealmList<MemberPresenceEntity> = RealmList()
) : RealmObject()
