/*
 * Dagger module for the referee planner list screen. It binds the fragment as its BaseFragment and
 * reads the page type from the fragment's arguments. Through Declarations, dagger-android
 * generates injectors for the assign and filter dialogs, each built with its own module inside
 * this fragment's graph.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list

import android.os.Bundle
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.framework.di.scopes.ForFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereeMatchType
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignDialogFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignModule
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterDialogFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterModule

@Module(
    includes = [FragmentModule::class, ArchitectureDelegateModule::class, RefereePlannerListModule.Declarations::class]
)
class RefereePlannerListModule {

    @Module
    interface Declarations {

        @Binds
        fun bindBaseFragment(fragment: RefereePlannerListFragment): BaseFragment

        @ContributesAndroidInjector(modules = [RefereePlannerAssignModule::class])
        fun refereePlannerAssignDialogFragmentInjector(): RefereePlannerAssignDialogFragment

        @ContributesAndroidInjector(modules = [RefereePlannerListFilterModule::class])
        fun refereePlannerListFilterDialogFragmentInjector(): RefereePlannerListFilterDialogFragment
    }

    @Provides
    @Named(REFEREE_PAGE_TYPE)
    internal fun providePageType(
        @ForFragment arguments: Bundle?
    ): RefereeMatchType {
        // The string under "extra_page_type" becomes a RefereeMatchType via valueOf. A null Bundle
        // or an absent key throws the explicit exception, and a name matching no constant makes
        // valueOf throw IllegalArgumentException as well.
        return arguments?.getString("extra_page_type")
            ?.let { RefereeMatchType.valueOf(it) }
            ?: throw IllegalArgumentException("RefereePlannerListFragment can not be started without referee page type!")
    }

    companion object {
        /**
         * Qualifier name under which the page type is injected.
         */
        const val REFEREE_PAGE_TYPE = "referee_page_type"
    }
}
