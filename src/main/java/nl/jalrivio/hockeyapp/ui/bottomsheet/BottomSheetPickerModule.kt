/*
 * A Dagger module for the picker bottom sheet. It exposes the picker as its base type and reads
 * the title, type and items back out of its arguments bundle. Title and type are required and
 * throw IllegalArgumentException when absent or of the wrong type, while items fall back to an
 * empty list.
 */
package nl.jalrivio.hockeyapp.ui.bottomsheet

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.bottomsheet.BaseBottomSheetPicker
import nl.jalrivio.framework.di.BottomSheetModule
import nl.jalrivio.framework.di.scopes.ForBottomSheetPicker
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(includes = [BottomSheetModule::class, ArchitectureDelegateModule::class])
class BottomSheetPickerModule {

  companion object {
    /**
     * Bundle keys shared by BottomSheetPicker.create and the named providers below.
     */
    const val TITLE = "title"
    const val TYPE = "type"
    const val ITEMS = "items"
  }

  @Provides
  internal fun bindBaseBottomSheetPicker(picker: BottomSheetPicker): BaseBottomSheetPicker {
    return picker
  }

  @Provides
  @Named(TITLE)
  internal fun provideTitle(@ForBottomSheetPicker arguments: Bundle?): String {
    return requireNotNull(arguments?.getString(TITLE)) { "$TITLE may not be null" }
  }

  @Provides
  @Named(TYPE)
  internal fun provideType(@ForBottomSheetPicker arguments: Bundle?): BottomSheetPickerType {
    return requireNotNull(
      (arguments?.getSerializable(TYPE) as? BottomSheetPickerType)
    ) { "$TYPE may not be null" }
  }

  @Provides
  @Named(ITEMS)
  internal fun provideItems(@ForBottomSheetPicker arguments: Bundle?): List<BottomSheetItem> {
    // Array entries that are not BottomSheetItem are dropped, and a missing array or bundle gives
    // an empty list.
    return arguments?.getParcelableArray(ITEMS)?.mapNotNull { it as? BottomSheetItem } ?: emptyList()
  }
}
