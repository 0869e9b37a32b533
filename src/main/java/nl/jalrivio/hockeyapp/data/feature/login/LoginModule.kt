/*
 * Dagger module that builds the login Retrofit service and binds LoginRepositoryImp as the
 * LoginRepository.
 */
package nl.jalrivio.hockeyapp.data.feature.login

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.login.datasource.network.LoginService
import nl.jalrivio.hockeyapp.domain.feature.login.LoginRepository
import retrofit2.Retrofit

@Module
class LoginModule {
    /**
     * Has no scope annotation, so each injection point gets its own service from the Retrofit
     * instance.
     */
    @Provides
    fun provideLoginService(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)

    /**
     * Hands out the injected implementation as the interface.
     */
    @Provides
    fun provideLoginRepository(repository: LoginRepositoryImp): LoginRepository = repository
}
