/*
 * Loads the logged-in member from the back end and uploads a new avatar picture for them. Both run
 * as Rx streams that read the member id from the session only when they are subscribed.
 */
package nl.jalrivio.hockeyapp.data.feature.member

import android.content.Context
import android.net.Uri
import android.util.Base64
import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.AvatarRequest
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberService
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberEntityToMemberMapper
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberResponseToMemberEntityMapper
import nl.jalrivio.hockeyapp.domain.feature.member.Member
import nl.jalrivio.hockeyapp.domain.feature.member.MemberRepository
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager

class MemberRepositoryImp @Inject constructor(
    private val memberService: MemberService,
    private val sessionManager: SessionManager,
    private val context: Context,
    private val responseToEntityMapper: MemberResponseToMemberEntityMapper,
    private val entityToMemberMapper: MemberEntityToMemberMapper
) : MemberRepository {

    /**
     * Inside defer the session lookup runs at subscribe time, so a missing member arrives as
     * onError rather than as an exception thrown by this call; the response is mapped to an entity
     * and then to a Member.
     */
    override fun getMyMember(): Observable<Member> = Observable.defer { memberService.getMember(sessionManager.myMemberId()) }
        .map { entityToMemberMapper.transform(responseToEntityMapper.transform(it)) }

    override fun updateAvatar(pictureUri: String): Observable<Any> = Observable.fromCallable {
        // The whole picture is read into memory, and use closes the stream; a null stream from the
        // resolver fails the Observable at the !! before any request is sent.
        context.contentResolver.openInputStream(Uri.parse(pictureUri))!!.use { it.readBytes() }
    }.flatMap { picture ->
        memberService.updateAvatar(sessionManager.myMemberId(), AvatarRequest(Base64.encodeToString(picture, Base64.NO_WRAP)))
            .toSingleDefault<Any>(true).toObservable()
    }
}

/** The logged-in member's id; a guest or a closed session has none. */
fun SessionManager.myMemberId(): String = session?.clubMemberId ?: throw IllegalStateException("No member is logged in")
