/*
 * Binds QuestionMultiSelectFragment as the BaseFragment for the multiple-choice question screen,
 * together with the bindings from the fragment and architecture-delegate modules it includes.
 */
package nl.jalrivio.hockeyapp.features.survey.multi_select

import dagger.Binds
import dagger.Module
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(includes = [FragmentModule::class, ArchitectureDelegateModule::class])
abstract class QuestionMultiSelectModule {

    @Binds
    internal abstract fun bindBaseFragment(fragment: QuestionMultiSelectFragment): BaseFragment
}
