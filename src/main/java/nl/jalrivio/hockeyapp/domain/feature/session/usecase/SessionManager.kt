/*
 * hasOpenSession is true exactly while session is set.
 */
package nl.jalrivio.hockeyapp.domain.feature.session.usecase

import javax.inject.Inject
import javax.inject.Singleton
import nl.jalrivio.hockeyapp.domain.feature.session.Session

/**
 * Holds the session a login opened, until logout closes it.
 */
@Singleton
class SessionManager @Inject constructor() {
    @Volatile
    var session: Session? = null

    fun hasOpenSession(): Boolean = session != null
}
