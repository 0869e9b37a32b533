// Written by hand in the shape the data-binding compiler generates for layout/agenda_singin_summary_dialog_fragment.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.agenda.signinsummary.AgendaSignInSummaryDialogViewModel

/**
 * Binds the sign-in summary dialog: remarks is kept in sync both ways with the view model, and
 * close, cancel and confirm go to its handlers.
 */
class AgendaSinginSummaryDialogFragmentBinding(root: View) : ViewDataBinding(root) {
    val close: ImageButton = root.findViewById(R.id.close)
    val surveyResults: TextView = root.findViewById(R.id.surveyResults)
    val remarks: EditText = root.findViewById(R.id.remarks)
    val cancel: Button = root.findViewById(R.id.cancel)
    val confirm: Button = root.findViewById(R.id.confirm)
    private var viewModel: AgendaSignInSummaryDialogViewModel? = null

    /**
     * The listeners are set before any view model exists and look it up on each event, so typing
     * or clicking while none is set does nothing.
     */
    init {
        // android:text="@={viewModel.remarks}"
        remarks.doAfterTextChanged { viewModel?.remarks?.value = it.toString() }
        close.setOnClickListener { viewModel?.onCloseClicked() }
        cancel.setOnClickListener { viewModel?.onCancelClicked() }
        confirm.setOnClickListener { viewModel?.onConfirmClicked() }
    }

    fun setViewModel(viewModel: AgendaSignInSummaryDialogViewModel?) {
        this.viewModel = viewModel
        rebind()
    }

    /**
     * Returns false for any id but BR.viewModel; value must be null or an
     * AgendaSignInSummaryDialogViewModel, or the cast throws.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(value as AgendaSignInSummaryDialogViewModel?)
        return true
    }

    override fun rebind() {
        unbindAll()
        val viewModel = viewModel ?: return
        // Writes back only a non-null value that differs from the field, which ends the loop with
        // the text listener. Typing "ok" stores "ok"; the observer then finds it equal and leaves
        // the cursor alone. A value "late" set by the view model goes into the field once, is
        // echoed back as "late", and stops there.
        observe(viewModel.remarks) { if (it != null && it != remarks.text.toString()) remarks.setText(it) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AgendaSinginSummaryDialogFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.agenda_singin_summary_dialog_fragment, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = AgendaSinginSummaryDialogFragmentBinding(view)
    }
}
