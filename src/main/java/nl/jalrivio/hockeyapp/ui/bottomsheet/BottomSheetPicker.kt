/*
 * A bottom sheet that lists items to pick from, under a title and a type, backed by a view model.
 * create packs title, type and items into the fragment arguments under the module's keys, where
 * the DI module reads them back. The selection callback is held only in a field and is handed to
 * the view model in onCreate, along with a dismiss callback, and it is cleared again in onStop.
 */
package nl.jalrivio.hockeyapp.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.jalrivio.framework.base.architecture.view.bottomsheet.ViewModelBottomSheetPicker
import nl.jalrivio.framework.base.recycler.decoration.DividerItemDecoration
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.BottomSheetPickerBinding

class BottomSheetPicker : ViewModelBottomSheetPicker<BottomSheetPickerViewModel, BottomSheetPickerBinding>() {

  companion object {
    fun create(
      title: String,
      type: BottomSheetPickerType,
      items: List<BottomSheetItem>,
      onItemSelect: (BottomSheetItem) -> Unit
    ): BottomSheetPicker {
      val picker = BottomSheetPicker()
      val bundle = Bundle()
      bundle.putString(BottomSheetPickerModule.TITLE, title)
      bundle.putSerializable(BottomSheetPickerModule.TYPE, type)
      bundle.putParcelableArray(BottomSheetPickerModule.ITEMS, items.toTypedArray())
      picker.arguments = bundle
      // Kept in memory rather than in the bundle, since a lambda cannot be put into the arguments.
      picker.onItemSelect = onItemSelect
      return picker
    }
  }

  private var onItemSelect: ((BottomSheetItem) -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Passes whatever callback is set at this point, which may be null.
    viewModel.setOnItemSelect(onItemSelect)
    viewModel.setDismissCallback { dismiss() }
  }

  override fun onCreateViewDataBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): BottomSheetPickerBinding {
    return BottomSheetPickerBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The divider decoration needs a Context. With none attached, no dividers are added.
    context?.let {
      binding.recycler.addItemDecoration(DividerItemDecoration(it, R.drawable.item_divider))
    }
  }

  override fun onStop() {
    // Releases the caller's lambda when the sheet stops.
    onItemSelect = null
    super.onStop()
  }
}
