/*
 * Dagger bindings for custom fields: the Retrofit-made CustomFieldsService, and
 * CustomFieldsRepositoryImp as the CustomFieldsRepository. Both are unscoped, so every injection
 * gets a new instance.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.network.CustomFieldsService
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldsRepository
import retrofit2.Retrofit

@Module
class CustomFieldsModule {
    @Provides
    fun provideCustomFieldsService(retrofit: Retrofit): CustomFieldsService = retrofit.create(CustomFieldsService::class.java)

    @Provides
    fun provideCustomFieldsRepository(repository: CustomFieldsRepositoryImp): CustomFieldsRepository = repository
}
