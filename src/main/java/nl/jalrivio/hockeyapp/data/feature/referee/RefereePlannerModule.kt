/*
 * Dagger bindings for the referee planner: Retrofit builds RefereePlannerService from its
 * annotations, and the repository interface is served by the injected RefereePlannerRepositoryImp.
 */
package nl.jalrivio.hockeyapp.data.feature.referee

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereePlannerService
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereePlannerRepository
import retrofit2.Retrofit

@Module
class RefereePlannerModule {
    @Provides
    fun provideRefereePlannerService(retrofit: Retrofit): RefereePlannerService = retrofit.create(RefereePlannerService::class.java)

    @Provides
    fun provideRefereePlannerRepository(repository: RefereePlannerRepositoryImp): RefereePlannerRepository = repository
}
