/*
 * Realm model of one presence status, and the interface through which stored items expose their
 * presence to a shared mapper.
 */
package nl.jalrivio.hockeyapp.data.feature.presence.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A member's presence status for one item; id from MemberPresenceType.getId. */
open class PresenceEntity(
    @PrimaryKey var id: String? = null,
    var status: String? = null
) : RealmObject()

/** A stored item with the member's presence status and the group's reaction counts. */
interface EntityHasPresence {
    val presenceStatus: String?
    val showPresenceToggle: Boolean?
    val presenceUnknownReactionsCount: Int
    /**
     * Counts are plain Int, not nullable, so every implementing entity must store a number for
     * each of them.
     */
    val presencePresentReactionsCount: Int
    val presenceAbsentReactionsCount: Int
}
