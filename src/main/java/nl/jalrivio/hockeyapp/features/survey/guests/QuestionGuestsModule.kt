/*
 * Binds QuestionGuestsFragment as the BaseFragment for the guests question screen, together with
 * the fragment and architecture-delegate bindings from the included modules.
 */
package nl.jalrivio.hockeyapp.features.survey.guests

import dagger.Binds
import dagger.Module
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(includes = [FragmentModule::class, ArchitectureDelegateModule::class])
abstract class QuestionGuestsModule {

    @Binds
    internal abstract fun bindBaseFragment(fragment: QuestionGuestsFragment): BaseFragment
}
