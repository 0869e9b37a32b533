/*
 * Checks that the application builds its injector, that MainActivity opens no screen when given no
 * extras, and that with an intent from createIntent it places the named fragment class in its
 * container with the given arguments.
 */
package nl.jalrivio.hockeyapp

import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * A public nested class with a no-argument constructor, so it can be created from its class
     * alone.
     */
    class PlainScreen : Fragment()

    @Test
    fun appBuildsItsGraphAndMainActivityShowsTheNamedScreenWithItsArguments() {
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(app.androidInjector.toString().isNotEmpty())

        val bare = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(bare.supportFragmentManager.findFragmentById(R.id.container))

        val intent = MainActivity.createIntent(app, PlainScreen::class.java, android.os.Bundle().apply { putString("contract_id", "c1") })
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is PlainScreen)
        assertEquals("c1", shown!!.requireArguments().getString("contract_id"))
    }
}
