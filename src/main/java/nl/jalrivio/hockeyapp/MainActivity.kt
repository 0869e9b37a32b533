/*
 * Builds and shows a fragment named by class in the launching Intent; createIntent makes such an
 * Intent from a fragment class and its arguments.
 */
package nl.jalrivio.hockeyapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import nl.jalrivio.framework.base.architecture.view.activity.BaseActivity

/**
 * Hosts the app's screens: shows the fragment whose class the launching Intent names, with the
 * Intent's extras as its arguments. Started bare, it shows nothing.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val screen = intent.getStringExtra(EXTRA_SCREEN)
        // On recreation the fragment manager restores the fragment on its own, so a new one is
        // made only on first creation.
        if (savedInstanceState == null && screen != null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, screen)
            // All extras, EXTRA_SCREEN included, become the fragment's arguments.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        }
    }

    companion object {
        const val EXTRA_SCREEN = "screen"

        /**
         * EXTRA_SCREEN is put last, so a same-named key in arguments is overwritten.
         */
        fun createIntent(context: Context, screen: Class<out Fragment>, arguments: Bundle = Bundle()): Intent =
            Intent(context, MainActivity::class.java).putExtras(arguments).putExtra(EXTRA_SCREEN, screen.name)
    }
}
