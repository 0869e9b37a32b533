/*
 * Retrofit declarations for member and guest login, token deletion and password reset, together
 * with their request and response bodies.
 */
package nl.jalrivio.hockeyapp.data.feature.login.datasource.network

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

/**
 * The back end's login endpoints.
 */
interface LoginService {
    /**
     * Sends the club, the member's login id and the password, and answers with a token.
     */
    @POST("login")
    fun login(@Body request: LoginRequest): Observable<LoginResponse>

    /**
     * Needs only the club id.
     */
    @POST("login/guest")
    fun loginAsGuest(@Body request: GuestLoginRequest): Observable<LoginResponse>

    /** Deletes the token the request is sent with. */
    @DELETE("tokens")
    fun deleteTokens(): Completable

    /**
     * Completes with no body on success.
     */
    @POST("password/reset")
    fun resetPassword(@Body request: ResetPasswordRequest): Completable
}

/**
 * clubMemberLisaId is the id the member logs in with, kept apart from the clubMemberId that the
 * response returns.
 */
data class LoginRequest(val clubId: String, val clubMemberLisaId: String, val password: String)

data class GuestLoginRequest(val clubId: String)

/**
 * Carries no password, only the club and the login id.
 */
data class ResetPasswordRequest(val clubId: String, val clubMemberLisaId: String)

/** clubMemberId is null for a guest. */
data class LoginResponse(val token: String, val clubId: String, val clubMemberId: String?)
