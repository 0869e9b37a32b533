/*
 * Dagger bindings for the member feature: Retrofit builds MemberService, and MemberRepository
 * requests are served by the injected MemberRepositoryImp.
 */
package nl.jalrivio.hockeyapp.data.feature.member

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberService
import nl.jalrivio.hockeyapp.domain.feature.member.MemberRepository
import retrofit2.Retrofit

@Module
class MemberModule {
    @Provides
    fun provideMemberService(retrofit: Retrofit): MemberService = retrofit.create(MemberService::class.java)

    @Provides
    fun provideMemberRepository(repository: MemberRepositoryImp): MemberRepository = repository
}
