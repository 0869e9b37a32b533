/*
 * Dagger module for the text question screen that pulls in the fragment and architecture-delegate
 * modules and supplies QuestionTextFragment wherever a BaseFragment is injected.
 */
package nl.jalrivio.hockeyapp.features.survey.text

import dagger.Binds
import dagger.Module
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(includes = [FragmentModule::class, ArchitectureDelegateModule::class])
internal abstract class QuestionTextModule {
    @Binds
    internal abstract fun bindBaseFragment(fragment: QuestionTextFragment): BaseFragment
}
