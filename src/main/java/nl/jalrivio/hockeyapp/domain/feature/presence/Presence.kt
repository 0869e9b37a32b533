/*
 * Presence defaults to isToggleEnabled false and zero counts, which createUnknown pairs with
 * status UNKNOWN; PresenceType.from reads status strings.
 */
package nl.jalrivio.hockeyapp.domain.feature.presence

/** A member's answer to whether they come, with the group's totals. */
data class Presence(
    val status: PresenceType,
    val isToggleEnabled: Boolean = false,
    val countUnknown: Int = 0,
    val countPresent: Int = 0,
    val countAbsent: Int = 0
) {
    companion object {
        fun createUnknown() = Presence(PresenceType.UNKNOWN)
    }
}

enum class PresenceType {
    PRESENT, ABSENT, UNKNOWN;

    /**
     * With from, "present" and "PRESENT" both give PRESENT, while "maybe" and null give UNKNOWN.
     */
    companion object {
        /** The type the status names in any case; a missing or other status is UNKNOWN. */
        fun from(status: String?) = entries.find { it.name.equals(status, ignoreCase = true) } ?: UNKNOWN
    }
}
