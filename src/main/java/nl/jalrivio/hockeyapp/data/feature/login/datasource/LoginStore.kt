/*
 * Wraps the login endpoints. A member or guest login puts the returned token into a new Session on
 * SessionManager before emitting the domain Login. Token deletion and password reset emit true
 * once their request completes.
 */
package nl.jalrivio.hockeyapp.data.feature.login.datasource

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.GuestLoginRequest
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.LoginRequest
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.LoginResponse
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.LoginService
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.ResetPasswordRequest
import nl.jalrivio.hockeyapp.domain.feature.login.Login
import nl.jalrivio.hockeyapp.domain.feature.login.usecase.ResetPasswordParameters
import nl.jalrivio.hockeyapp.domain.feature.session.Session
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager

/**
 * Logs in at the back end and opens the session that SessionManager hands out.
 */
class LoginStore @Inject constructor(
    private val loginService: LoginService,
    private val sessionManager: SessionManager
) {
    /**
     * The session is set inside map, so it opens only when a login response arrives, and before
     * subscribers see the Login.
     */
    fun login(clubId: String, clubMemberLisaId: String, password: String): Observable<Login> =
        loginService.login(LoginRequest(clubId, clubMemberLisaId, password)).map { open(it) }

    /**
     * A guest response has no member id, so both the session and the Login carry null for it.
     */
    fun loginAsGuest(clubId: String): Observable<Login> =
        loginService.loginAsGuest(GuestLoginRequest(clubId)).map { open(it) }

    /**
     * Emits a single true when the call completes. An error passes through, and nothing is
     * emitted.
     */
    fun deleteTokens(): Observable<Boolean> = loginService.deleteTokens().toSingleDefault(true).toObservable()

    /**
     * Sends only the club and login id, and emits true on completion just as deleteTokens does.
     */
    fun resetPassword(parameters: ResetPasswordParameters): Observable<Boolean> =
        loginService.resetPassword(ResetPasswordRequest(parameters.clubId, parameters.clubMemberLisaId))
            .toSingleDefault(true).toObservable()

    private fun open(response: LoginResponse): Login {
        // Replaces whatever session SessionManager held before.
        sessionManager.session = Session(response.clubId, response.clubMemberId, response.token)
        // The returned Login does not include the token.
        return Login(response.clubId, response.clubMemberId)
    }
}
