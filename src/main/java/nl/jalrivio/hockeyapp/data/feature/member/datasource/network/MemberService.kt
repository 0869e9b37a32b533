/*
 * Retrofit interface for reading a member and replacing their avatar; the member id fills the path
 * of both calls.
 */
package nl.jalrivio.hockeyapp.data.feature.member.datasource.network

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The back end's member endpoints. */
interface MemberService {
    /**
     * Each subscription makes one request.
     */
    @GET("members/{memberId}")
    fun getMember(@Path("memberId") memberId: String): Observable<MemberResponse>

    @PUT("members/{memberId}/avatar")
    fun updateAvatar(@Path("memberId") memberId: String, @Body request: AvatarRequest): Completable
}

/** A picture as Base64 text. */
data class AvatarRequest(val image: String)
