/*
 * Lists the activities and screens that get a Dagger subcomponent of their own. Each entry's
 * modules add bindings only that screen can see, on top of the app graph. AppComponent includes
 * this module, so the injection support finds these injectors by class. A screen that is not
 * listed has no injector to find.
 */
package nl.jalrivio.hockeyapp.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListModule
import nl.jalrivio.hockeyapp.features.survey.SurveyActivity
import nl.jalrivio.hockeyapp.features.survey.SurveyActivityModule
import nl.jalrivio.hockeyapp.features.contracts.details.ContractDetailsFragment
import nl.jalrivio.hockeyapp.features.contracts.details.ContractDetailsModule
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditFragment
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditModule
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerModule

/**
 * The activities and screens the app's graph injects.
 */
@Module
abstract class ScreenBindingModule {
    /**
     * MainActivity needs nothing beyond the app graph, so it lists no modules.
     */
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [SurveyActivityModule::class])
    abstract fun surveyActivity(): SurveyActivity

    /**
     * BottomSheetPickerModule's bindings are visible only inside the picker's subcomponent.
     */
    @ContributesAndroidInjector(modules = [BottomSheetPickerModule::class])
    abstract fun bottomSheetPicker(): BottomSheetPicker

    @ContributesAndroidInjector(modules = [RefereePlannerListModule::class])
    abstract fun refereePlannerListFragment(): RefereePlannerListFragment
    /**
     * A new subcomponent is created for each fragment instance it injects, so
     * ContractDetailsModule's unscoped bindings are not shared between fragments.
     */
    @ContributesAndroidInjector(modules = [ContractDetailsModule::class]) abstract fun contractDetailsFragment(): ContractDetailsFragment
    @ContributesAndroidInjector(modules = [ProfileDetailInformationEditModule::class])
    abstract fun profileDetailInformationEditFragment(): ProfileDetailInformationEditFragment
}
