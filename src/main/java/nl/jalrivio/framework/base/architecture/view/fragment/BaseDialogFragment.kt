/*
 * Injects the dialog in onAttach, before super.onAttach, and hands out the injector that the
 * dialogs and fragments it holds look up when they inject themselves.
 */
package nl.jalrivio.framework.base.architecture.view.fragment

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * A dialog injected from its graph when attached, which also injects the dialogs it shows.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Must come before super.onAttach so the fields are set by onCreate.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
