package nl.jalrivio.hockeyapp.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditFragment
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditModule
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerModule

/**
 * The activities and screens the app's graph injects.
 */
@Module
abstract class ScreenBindingModule {
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [BottomSheetPickerModule::class])
    abstract fun bottomSheetPicker(): BottomSheetPicker

    @ContributesAndroidInjector(modules = [ProfileDetailInformationEditModule::class])
    abstract fun profileDetailInformationEditFragment(): ProfileDetailInformationEditFragment
}
