/*
 * Injects the fragment in onAttach and serves as the injector for child fragments, which find the
 * nearest parent implementing HasAndroidInjector.
 */
package nl.jalrivio.framework.base.architecture.view.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * A fragment injected from its graph when attached, which also injects the dialogs it shows.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Comes before super.onAttach, so the injected fields exist by onCreate, where
        // ViewModelFragment uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
