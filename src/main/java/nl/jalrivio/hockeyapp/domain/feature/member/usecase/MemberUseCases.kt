/*
 * Exposes MemberRepository's two calls as UseCases; each buildUseCaseObservable forwards its
 * params unchanged and returns the repository's Observable, so values and errors pass through as
 * the repository emits them.
 */
package nl.jalrivio.hockeyapp.domain.feature.member.usecase

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.member.Member
import nl.jalrivio.hockeyapp.domain.feature.member.MemberRepository

/** The logged-in member. */
class GetMyMember @Inject constructor(private val repository: MemberRepository) : UseCase<Member, Unit>() {
    /**
     * params is Unit and goes unused.
     */
    override fun buildUseCaseObservable(params: Unit): Observable<Member> = repository.getMyMember()
}

/** Makes the picture at the given URI the logged-in member's avatar. */
class UpdateAvatar @Inject constructor(private val repository: MemberRepository) : UseCase<Any, String>() {
    override fun buildUseCaseObservable(params: String): Observable<Any> = repository.updateAvatar(params)
}
