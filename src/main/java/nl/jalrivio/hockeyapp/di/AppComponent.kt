/*
 * Declares the app's singleton Dagger graph. The listed modules supply networking, the feature
 * repositories, app-wide values and one injector per screen, and the graph injects App itself. The
 * factory binds the one App instance, which AppModule also hands out as the Context. Three
 * accessors let code read the login repository, session manager and avatar updater straight from
 * the component instead of having them injected.
 */
package nl.jalrivio.hockeyapp.di

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.data.datasource.network.NetworkModule
import nl.jalrivio.hockeyapp.data.feature.contract.ContractModule
import nl.jalrivio.hockeyapp.data.feature.customfields.CustomFieldsModule
import nl.jalrivio.hockeyapp.data.feature.event.EventModule
import nl.jalrivio.hockeyapp.data.feature.login.LoginModule
import nl.jalrivio.hockeyapp.data.feature.member.MemberModule
import nl.jalrivio.hockeyapp.data.feature.referee.RefereePlannerModule
import nl.jalrivio.hockeyapp.domain.feature.login.LoginRepository
import nl.jalrivio.hockeyapp.domain.feature.member.usecase.UpdateAvatar
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ScreenBindingModule::class,
    NetworkModule::class, LoginModule::class, RefereePlannerModule::class, EventModule::class, ContractModule::class,
    MemberModule::class, CustomFieldsModule::class])
interface AppComponent : AndroidInjector<App> {
    fun loginRepository(): LoginRepository
    fun sessionManager(): SessionManager
    fun updateAvatar(): UpdateAvatar

    @Component.Factory
    interface Factory : AndroidInjector.Factory<App> {
        /**
         * App must be passed here, because it enters the graph only as a bound instance and no
         * module provides it.
         */
        override fun create(@BindsInstance instance: App): AppComponent
    }
}
