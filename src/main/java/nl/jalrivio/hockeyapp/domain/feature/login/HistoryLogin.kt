package nl.jalrivio.hockeyapp.domain.feature.login

/**
 * A login remembered on this device, with the time it was last opened (epoch milliseconds).
 */
data class HistoryLogin(val clubId: String, val clubMemberLisaId: String, val openedAt: Long? = null)
