/*
 * Dagger module that builds the event Retrofit service and binds EventRepositoryImp as the
 * EventRepository.
 */
package nl.jalrivio.hockeyapp.data.feature.event

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.EventService
import nl.jalrivio.hockeyapp.domain.feature.event.EventRepository
import retrofit2.Retrofit

@Module
class EventModule {
    /**
     * Has no scope annotation, so each injection point gets its own service from the Retrofit
     * instance.
     */
    @Provides
    fun provideEventService(retrofit: Retrofit): EventService = retrofit.create(EventService::class.java)

    /**
     * Hands out the injected implementation as the interface.
     */
    @Provides
    fun provideEventRepository(repository: EventRepositoryImp): EventRepository = repository
}
