package nl.jalrivio.hockeyapp.di

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import nl.jalrivio.hockeyapp.App

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ScreenBindingModule::class])
interface AppComponent : AndroidInjector<App> {
    @Component.Factory
    interface Factory : AndroidInjector.Factory<App>
}
