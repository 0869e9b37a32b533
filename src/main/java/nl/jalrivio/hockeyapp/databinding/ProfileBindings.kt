// Written by hand in the shape the data-binding compiler generates: the bindings of the profile
// screen's layout and of the rows it shows (header, address, button).
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import nl.jalrivio.framework.BR
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.profile.ProfileHeaderViewModel
import nl.jalrivio.hockeyapp.features.profile.edit.ProfileEditHeaderViewModel
import nl.jalrivio.hockeyapp.features.shared.ButtonRowViewModel
import nl.jalrivio.hockeyapp.features.shared.address.AddressViewModel

/** The layout has no variables: the fragment fills the list. */
class FragmentProfileDetailInformationEditBinding(root: View) : ViewDataBinding(root) {
    /**
     * Found once when the binding is constructed. The binding sets no adapter or data on it.
     */
    val recycler: RecyclerView = root.findViewById(R.id.recycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentProfileDetailInformationEditBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_detail_information_edit, parent, attach)

        @JvmStatic
        fun bind(view: View) = FragmentProfileDetailInformationEditBinding(view)
    }
}

/**
 * Binds a profile header row. Its address part is an included row_address layout with its own
 * RowAddressBinding, which looks up its views inside that included view.
 */
class RowProfileHeaderBinding(root: View) : ViewDataBinding(root) {
    val avatar: ImageView = root.findViewById(R.id.avatar)
    val name: TextView = root.findViewById(R.id.name)
    val address: RowAddressBinding = RowAddressBinding.bind(root.findViewById(R.id.address))

    fun setViewModel(viewModel: ProfileHeaderViewModel?) {
        // A null view model returns at once, so the row keeps its previous name, address and
        // avatar listener.
        viewModel ?: return
        avatar.setOnClickListener { viewModel.onAvatarClicked() }
        // setOnClickListener makes a view clickable, so isClickable must be assigned after it. In
        // the reverse order the avatar would accept taps even when avatarEditable is false.
        avatar.isClickable = viewModel.avatarEditable
        name.text = viewModel.name
        // This row decides only whether the included address is shown. Its contents are then
        // filled by the address binding itself.
        address.root.visibility = if (viewModel.addressVisible) View.VISIBLE else View.GONE
        address.setViewModel(viewModel.address)
    }

    /**
     * Returns whether the id is viewModel, and calls setViewModel only in that case. Any other id
     * gives false and changes nothing. The rows below follow the same pattern.
     */
    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as ProfileHeaderViewModel?) }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowProfileHeaderBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_profile_header, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowProfileHeaderBinding(view)
    }
}

/**
 * Binds an address row in which the whole root acts as the button. Background colour, text,
 * enabled state and click all come from AddressViewModel, and a null view model leaves the row
 * unchanged.
 */
class RowAddressBinding(root: View) : ViewDataBinding(root) {
    val addressText: TextView = root.findViewById(R.id.address_text)

    fun setViewModel(viewModel: AddressViewModel?) {
        viewModel ?: return
        // getBackground supplies a colour int that goes straight to setBackgroundColor.
        root.setBackgroundColor(viewModel.getBackground())
        addressText.text = viewModel.addressText
        // A disabled view does not deliver clicks. When addressButtonEnabled is false,
        // onAddressClicked therefore does not run, even though the listener below is attached.
        root.isEnabled = viewModel.addressButtonEnabled
        root.setOnClickListener { viewModel.onAddressClicked() }
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as AddressViewModel?) }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_address, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowAddressBinding(view)
    }
}

/**
 * Shows only the title of the edit screen's header. A null view model clears it.
 */
class RowProfileEditHeaderBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)

    fun setViewModel(viewModel: ProfileEditHeaderViewModel?) {
        title.text = viewModel?.title
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as ProfileEditHeaderViewModel?) }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowProfileEditHeaderBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_profile_edit_header, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowProfileEditHeaderBinding(view)
    }
}

/**
 * Binds a button row whose label and click come from ButtonRowViewModel.
 */
class RowButtonBinding(root: View) : ViewDataBinding(root) {
    val button: Button = root.findViewById(R.id.button)

    fun setViewModel(viewModel: ButtonRowViewModel?) {
        button.text = viewModel?.text
        // The listener is attached even for a null view model. In that case it captures null and
        // does nothing on click, while the label above is cleared.
        button.setOnClickListener { viewModel?.onButtonClicked() }
    }

    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.viewModel).also { if (it) setViewModel(value as ButtonRowViewModel?) }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RowButtonBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_button, parent, attach)

        @JvmStatic
        fun bind(view: View) = RowButtonBinding(view)
    }
}
