/*
 * Turns a stored presence into the domain Presence, either from a single status entity or from any
 * stored item that implements EntityHasPresence.
 */
package nl.jalrivio.hockeyapp.data.feature.presence.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.EntityHasPresence
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.PresenceEntity
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import nl.jalrivio.hockeyapp.domain.feature.presence.PresenceType

/** One member's status, without counts; an unknown or missing status is UNKNOWN. */
class PresenceEntityToPresenceMapper @Inject constructor() : BaseMapper<PresenceEntity, Presence>() {
    /**
     * Only the status is passed; the toggle and the counts keep the defaults of the Presence
     * constructor.
     */
    override fun transform(input: PresenceEntity) = Presence(PresenceType.from(input.status))
}

/** The item's presence with its reaction counts; the toggle is off unless the item says so. */
class EntityHasPresenceToPresenceMapper @Inject constructor() : BaseMapper<EntityHasPresence, Presence>() {
    /**
     * The counts are non-null on the interface, so they pass straight through, whereas the status
     * goes through PresenceType.from.
     */
    override fun transform(input: EntityHasPresence) = Presence(
        status = PresenceType.from(input.presenceStatus),
        isToggleEnabled = input.showPresenceToggle ?: false,
        countUnknown = input.presenceUnknownReactionsCount,
        countPresent = input.presencePresentReactionsCount,
        countAbsent = input.presenceAbsentReactionsCount
    )
}
