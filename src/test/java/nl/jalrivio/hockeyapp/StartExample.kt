package nl.jalrivio.hockeyapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nl.jalrivio.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The start example of README: Robolectric as the host creates the App, logs in as a seeded member
 * against the back-end stand-in (started here, the app's base URL pointed at it), MainActivity shows the
 * screen named by -Dscreen (a fragment class) with the arguments given as -Dargs=key=value,...,
 * and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        val backend = BackendServer.start()
        val login = app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
        println("== logged in at ${backend.baseUrl} as member ${login.clubMemberId} of ${login.clubId}")
        val screen = System.getProperty("screen")
        val arguments = Bundle().apply {
            System.getProperty("args").orEmpty().split(',').filter { '=' in it }
                .forEach { putString(it.substringBefore('='), it.substringAfter('=')) }
        }
        val intent = if (screen == null) android.content.Intent(app, MainActivity::class.java)
        else MainActivity.createIntent(app, Class.forName(screen).asSubclass(androidx.fragment.app.Fragment::class.java), arguments)
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() } // requests end before printing
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        println("== ${app.getString(R.string.app_name)}: ${screen ?: "MainActivity, no screen"}")
        print(activity.window.decorView, 0)
        backend.close()
        io.reactivex.plugins.RxJavaPlugins.reset()
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ".repeat(depth) + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
    }
}
