/*
 * Injects the bottom sheet in onAttach, before super.onAttach, so its injected fields are set
 * before onCreate runs.
 */
package nl.jalrivio.framework.base.architecture.view.bottomsheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * A bottom sheet injected from its graph when attached.
 */
abstract class BaseBottomSheetPicker : BottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
