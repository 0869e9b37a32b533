package nl.jalrivio.hockeyapp.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import nl.jalrivio.hockeyapp.MainActivity

/**
 * The activities and screens the app's graph injects.
 */
@Module
abstract class ScreenBindingModule {
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity
}
