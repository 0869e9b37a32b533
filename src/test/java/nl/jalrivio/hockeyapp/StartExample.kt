/*
 * Runs the whole app on the JVM against a local back end and prints one screen as indented text.
 * The back end must start before the login, the IO handler must be set before any request, and the
 * main looper must be idled before printing so that answers are in the views. Without -Dscreen,
 * MainActivity starts from a bare intent; a class that is not a Fragment makes asSubclass throw,
 * and a survey run without member_id needs the login to carry a member id.
 */
package nl.jalrivio.hockeyapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.features.survey.SurveyActivity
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
 * or with -Dactivity=survey SurveyActivity shows the event given as -Dargs=event_id=...,
 * and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        val backend = BackendServer.start()
        // the screen's requests run at once, their answers are delivered when the main looper idles
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // blockingFirst waits for the login result, whose ids supply the default survey member and
        // the printed header.
        val login = app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
        println("== logged in at ${backend.baseUrl} as member ${login.clubMemberId} of ${login.clubId}")
        val screen = System.getProperty("screen")
        val arguments = Bundle().apply {
            // For example, -Dargs=a=1,b,c=x=y gives a=1 and c=x=y; b, which lacks '=', is skipped,
            // and an absent property adds nothing.
            System.getProperty("args").orEmpty().split(',').filter { '=' in it }
                .forEach { putString(it.substringBefore('='), it.substringAfter('=')) }
        }
        // -Dactivity=survey: SurveyActivity for -Dargs=event_id=...[,member_id=...] (default the logged-in member)
        val activity = if (System.getProperty("activity") == "survey") Robolectric.buildActivity(SurveyActivity::class.java,
            SurveyActivity.createIntent(app, arguments.getString("event_id").orEmpty(), arguments.getString("member_id") ?: login.clubMemberId!!)).setup().get()
        else Robolectric.buildActivity(MainActivity::class.java, if (screen == null) android.content.Intent(app, MainActivity::class.java)
        else MainActivity.createIntent(app, Class.forName(screen).asSubclass(androidx.fragment.app.Fragment::class.java), arguments)).setup().get()
        ShadowLooper.idleMainLooper()
        println("== ${app.getString(R.string.app_name)}: ${screen ?: System.getProperty("activity") ?: "MainActivity, no screen"}")
        // Walks the whole window from its root, not just the content view.
        print(activity.window.decorView, 0)
        backend.close()
        // Resetting the plugins removes the trampoline handler set above.
        RxJavaPlugins.reset()
    }

    private fun print(view: View, depth: Int) {
        // A hidden or gone view is skipped together with all its children; each level indents two
        // spaces, and buttons, being TextViews, print their labels too.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ".repeat(depth) + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
    }
}
