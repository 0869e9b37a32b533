/*
 * Network shape of an item's presence, in which every field may be missing.
 */
package nl.jalrivio.hockeyapp.data.feature.presence.datasource.network

/**
 * Each count may be null.
 */
data class ReactionsResponse(val unknown: Int?, val present: Int?, val absent: Int?)

/** The member's own presence status for an item, and how the group reacted. */
data class PresenceResponse(val status: String?, val showPresenceToggle: Boolean?, val reactions: ReactionsResponse?)
