package nl.jalrivio.hockeyapp.data.feature.login.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A remembered login as stored; id is made of the club and the member's login id.
 */
open class HistoryLoginEntity(
    @PrimaryKey var id: String = "",
    var clubId: String = "",
    var clubMemberLisaId: String = "",
    var openedAt: Long? = null
) : RealmObject()
