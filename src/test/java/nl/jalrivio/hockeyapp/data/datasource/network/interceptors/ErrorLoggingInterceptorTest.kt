/*
 * Checks that an HTTP failure is logged as a NetworkConnectionException carrying the URL, the
 * status code and the logged-in session's club and member, while the caller still gets the
 * original HttpException.
 */
package nl.jalrivio.hockeyapp.data.datasource.network.interceptors

import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.data.datasource.network.NetworkConnectionException
import nl.jalrivio.hockeyapp.domain.feature.login.usecase.ResetPasswordParameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ErrorLoggingInterceptorTest {

    @Test
    fun failedResponseIsLoggedWithTheSessionsClubAndMemberAndPassedOn() {
        val logged = mutableListOf<NetworkConnectionException>()
        // The tree keeps only NetworkConnectionException throwables and ignores every other log
        // call.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (t is NetworkConnectionException) logged += t
            }
        }
        Timber.plant(tree)
        BackendServer.start().use { backend ->
            val repository = (RuntimeEnvironment.getApplication() as App).component.loginRepository()
            // The BRAM02 login sets the session whose member-2 the logged failure must carry, even
            // though the reset asks for NOBODY.
            repository.login("club-1", "BRAM02", "puck456").blockingFirst()

            // materialize turns the error into a notification, so blockingFirst returns it instead
            // of throwing.
            val error = repository.resetPassword(ResetPasswordParameters("club-1", "NOBODY")).materialize().blockingFirst().error
            assertEquals(404, (error as HttpException).code())
            val exception = logged.single()
            assertEquals(listOf("${backend.baseUrl}password/reset", 404, "club-1", "member-2"),
                listOf(exception.url, exception.code, exception.clubId, exception.clubMemberId))
        }
        Timber.uproot(tree)
    }
}
