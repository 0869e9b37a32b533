/*
 * Realm row for an agenda item on the club dashboard, also holding the TileEntity frame that the
 * tile mapper copies in.
 */
package nl.jalrivio.hockeyapp.data.feature.agenda.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.TileEntity

/**
 * Open so Realm can subclass it; defaults on every parameter give Realm its no-argument
 * constructor; uniqueId, not id, is the primary key.
 */
open class AgendaTileEntity(
    @PrimaryKey var uniqueId: String? = null,
    var id: String? = null,
    var dashboardId: String? = null,
    var startsAt: Date? = null,
    var endsAt: Date? = null,
    var title: String? = null,
    override var date: Date? = null,
    override var clubMemberId: String? = null,
    override var clubMemberFirstName: String? = null,
    override var clubId: String? = null,
    override var teamId: String? = null,
    override var relationType: String? = null
) : RealmObject(), TileEntity
