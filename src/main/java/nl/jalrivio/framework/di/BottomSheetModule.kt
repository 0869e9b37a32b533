/*
 * Dagger module exposing the injected picker's arguments Bundle under the ForBottomSheetPicker
 * qualifier; the Bundle is null when the picker has no arguments.
 */
package nl.jalrivio.framework.di

import android.os.Bundle
import dagger.Module
import dagger.Provides
import nl.jalrivio.framework.base.architecture.view.bottomsheet.BaseBottomSheetPicker
import nl.jalrivio.framework.di.scopes.ForBottomSheetPicker

/**
 * What a bottom sheet's graph gets from the sheet: its arguments.
 */
@Module
class BottomSheetModule {
    @Provides
    @ForBottomSheetPicker
    fun provideArguments(picker: BaseBottomSheetPicker): Bundle? = picker.arguments
}
