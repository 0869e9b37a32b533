/*
 * Application that plants a debug Timber tree, builds the Dagger app component from itself,
 * injects its own dispatching injector with it and hands that injector to dagger.android for
 * activities and fragments.
 */
package nl.jalrivio.hockeyapp

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import nl.jalrivio.hockeyapp.di.AppComponent
import nl.jalrivio.hockeyapp.di.DaggerAppComponent
import timber.log.Timber

/**
 * The hockey club app: builds the app's graph, which injects every activity and screen.
 */
class App : Application(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /** The app's graph, for what the host does before a screen opens (e.g. logging in). */
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // The count check avoids planting a second tree when one is already present.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        component = DaggerAppComponent.factory().create(this)
        component.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
