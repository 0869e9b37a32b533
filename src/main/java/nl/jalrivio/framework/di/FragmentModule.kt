/*
 * Dagger module exposing the injected fragment's arguments Bundle under the ForFragment qualifier;
 * null when no arguments were set.
 */
package nl.jalrivio.framework.di

import android.os.Bundle
import dagger.Module
import dagger.Provides
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.scopes.ForFragment

/**
 * What a fragment's graph gets from the fragment: its arguments.
 */
@Module
class FragmentModule {
    @Provides
    @ForFragment
    fun provideArguments(fragment: BaseFragment): Bundle? = fragment.arguments
}
