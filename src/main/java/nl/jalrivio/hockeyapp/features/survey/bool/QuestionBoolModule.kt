/*
 * Dagger module for the yes/no question screen that includes the fragment and architecture
 * delegate modules and binds QuestionBoolFragment as its BaseFragment.
 */
package nl.jalrivio.hockeyapp.features.survey.bool

import dagger.Binds
import dagger.Module
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(
    includes = [
        FragmentModule::class,
        ArchitectureDelegateModule::class
    ]
)
abstract class QuestionBoolModule {

    @Binds
    internal abstract fun bindBaseFragment(fragment: QuestionBoolFragment): BaseFragment
}
