/*
 * getMyMember emits the Member; updateAvatar takes the picture's URI as a string and emits an
 * untyped Any.
 */
package nl.jalrivio.hockeyapp.domain.feature.member

import io.reactivex.Observable

/** The logged-in member's profile at the back end. */
interface MemberRepository {
    fun getMyMember(): Observable<Member>

    /** Uploads the picture at the URI as the member's avatar. */
    fun updateAvatar(pictureUri: String): Observable<Any>
}
