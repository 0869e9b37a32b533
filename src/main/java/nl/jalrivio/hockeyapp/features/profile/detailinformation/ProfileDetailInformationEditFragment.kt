/*
 * Sets up the custom field edit screen as one RecyclerView over the view model's rowArray. The
 * adapter's map pairs each row class the screen can draw with its layout: a profile header and an
 * edit header, spacers, buttons and the five custom field kinds.
 * ProfileDetailInformationEditModule only includes ArchitectureDelegateModule and declares nothing
 * of its own.
 */
package nl.jalrivio.hockeyapp.features.profile.detailinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.framework.base.recycler.RowArrayAdapter
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.FragmentProfileDetailInformationEditBinding
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.features.profile.ProfileHeaderViewModel
import nl.jalrivio.hockeyapp.features.profile.edit.ProfileEditHeaderViewModel
import nl.jalrivio.hockeyapp.features.shared.ButtonRowViewModel
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel

/** Edits the logged-in member's additional information: one row per custom field. */
class ProfileDetailInformationEditFragment :
    ViewModelFragment<ProfileDetailInformationEditViewModel, FragmentProfileDetailInformationEditBinding>() {

    /**
     * Returns the binding's root unattached, and the fragment framework adds it to container.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentProfileDetailInformationEditBinding.inflate(inflater, container, false)

    /**
     * The base class's onViewCreated runs before binding and viewModel are used here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // A row class placed in rowArray needs an entry here to get a layout. viewLifecycleOwner
        // scopes the adapter to the view, whose lifecycle ends at onDestroyView.
        binding.recycler.adapter = RowArrayAdapter(viewModel.rowArray, viewLifecycleOwner, mapOf(
            ProfileHeaderViewModel::class.java to R.layout.row_profile_header,
            ProfileEditHeaderViewModel::class.java to R.layout.row_profile_edit_header,
            SpaceRowViewModel::class.java to R.layout.row_space,
            ButtonRowViewModel::class.java to R.layout.row_button,
            CustomFieldTextViewModel::class.java to R.layout.row_custom_field_text,
            CustomFieldIntViewModel::class.java to R.layout.row_custom_field_int,
            CustomFieldBoolViewModel::class.java to R.layout.row_custom_field_bool,
            CustomFieldDateViewModel::class.java to R.layout.row_custom_field_date,
            CustomFieldSelectListViewModel::class.java to R.layout.row_custom_field_select_list
        ))
    }
}

/** The screen's graph: its view model's navigator and translations. */
@Module(includes = [ArchitectureDelegateModule::class])
interface ProfileDetailInformationEditModule
