/*
 * Drives the login repository taken from the app's own dependency component against a local
 * BackendServer. The server is started with each test instance and closed afterwards. The first
 * test logs in, logs out, logs in as a guest and logs out again after the backend has been shut
 * down. The second test stores, lists and removes a history login.
 */
package nl.jalrivio.hockeyapp.data.feature.login

import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.domain.feature.login.HistoryLogin
import nl.jalrivio.hockeyapp.domain.feature.session.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryImpTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; tearDown closes
     * it.
     */
    private val backend = BackendServer.start()
    private val component = (RuntimeEnvironment.getApplication() as App).component
    private val repository = component.loginRepository()
    private val sessionManager = component.sessionManager()

    @After
    fun tearDown() = backend.close()

    @Test
    fun loginOpensTheSessionAndLogoutClosesItEvenWhenTokenDeletionFails() {
        repository.login("club-1", "ANNA01", "stick123").blockingFirst()
        // The token is copied from the session itself, so this compares only the club and member
        // ids.
        assertEquals(Session("club-1", "member-1", sessionManager.session!!.token), sessionManager.session)
        assertTrue(repository.logout().blockingFirst())
        assertFalse(sessionManager.hasOpenSession())

        repository.loginAsGuest("club-1").blockingFirst()
        assertTrue(sessionManager.hasOpenSession())
        // Closing the server first makes the token deletion fail during the logout below, which
        // must still report true and drop the session.
        backend.close()
        assertTrue(repository.logout().blockingFirst())
        assertFalse(sessionManager.hasOpenSession())
    }

    @Test
    fun savedHistoryLoginIsListedWithOpenedAtStampedAndCanBeRemoved() {
        val before = System.currentTimeMillis()
        // openedAt is sent as 1, but the assert below expects the time of saving, so the
        // repository stamps its own value.
        repository.saveHistoryLogin(HistoryLogin("club-1", "ANNA01", openedAt = 1)).blockingAwait()
        val listed = repository.getHistoryLoginList().blockingFirst().single()
        assertEquals("ANNA01", listed.clubMemberLisaId)
        // The stamp must fall between the moment before saving and now.
        assertTrue(listed.openedAt!! in before..System.currentTimeMillis())

        repository.removeHistoryLogin(listed).blockingAwait()
        assertTrue(repository.getHistoryLoginList().blockingFirst().isEmpty())
    }
}
