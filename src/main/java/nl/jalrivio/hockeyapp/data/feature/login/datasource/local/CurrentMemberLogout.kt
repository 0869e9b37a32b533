/*
 * A logout that only drops the session on this device and makes no back-end call.
 */
package nl.jalrivio.hockeyapp.data.feature.login.datasource.local

import javax.inject.Inject
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager

/**
 * Logs the current member out on this device: the session is closed.
 */
class CurrentMemberLogout @Inject constructor(private val sessionManager: SessionManager) {
    fun logout(): Boolean {
        sessionManager.session = null
        // Always true; nothing here can fail.
        return true
    }
}
