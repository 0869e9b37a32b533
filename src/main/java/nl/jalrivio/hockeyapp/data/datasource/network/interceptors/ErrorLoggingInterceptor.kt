/*
 * Lets every request through unchanged and, when the response status is not successful, logs a
 * NetworkConnectionException through Timber with the request URL, the status code and, only while
 * a session is open, the club and club member ids.
 */
package nl.jalrivio.hockeyapp.data.datasource.network.interceptors

import java.io.IOException
import nl.jalrivio.hockeyapp.data.datasource.network.NetworkConnectionException
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class ErrorLoggingInterceptor(private val sessionManager: SessionManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toUrl().toString()
        val response = chain.proceed(request)

        if (!response.isSuccessful) {
            Timber.e(
                NetworkConnectionException(
                    url,
                    response.code,
                    if (sessionManager.hasOpenSession()) sessionManager.session?.clubId else null,
                    if (sessionManager.hasOpenSession()) sessionManager.session?.clubMemberId else null
                )
            )
        }

        // The response is returned whether or not it failed, so logging never changes what callers
        // receive.
        return response
    }
}
