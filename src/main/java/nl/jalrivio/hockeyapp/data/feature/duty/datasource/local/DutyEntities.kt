/*
 * Realm-stored models for duties: a dashboard tile for a duty, and an assignment that links a role
 * to the assigned member and that member's assets. The tile also implements TileEntity, so it
 * carries the same member, club, team and date fields as the other tile kinds.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.local.AssetEntity
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity

/**
 * The key is uniqueId, not id, so two rows may share the same id.
 */
open class DutyTileEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var title: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity

/**
 * Keyed by id. member is a link to a MemberAssignmentEntity row.
 */
open class AssignmentEntity(
    @PrimaryKey var id: String? = null,
    var role: String? = null,
    var member: MemberAssignmentEntity? = null
) : RealmObject()

/**
 * Has no primary key, so each saved instance is its own row. assets defaults to an empty list
 * rather than null.
 */
open class MemberAssignmentEntity(
    var id: String? = null,
    var displayName: String? = null,
    var dateOfBirth: Date? = null,
    var gender: String? = null,
    var assets: RealmList<AssetEntity> = RealmList()
) : RealmObject()
