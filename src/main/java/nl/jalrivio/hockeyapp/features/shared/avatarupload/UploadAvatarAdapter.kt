/*
 * Connects a screen's lifecycle to the avatar upload view model. It observes gallery and camera
 * open events, asks for the needed runtime permission before letting the view model open either
 * source, and feeds activity results back to it. Callers create it through the Factory from an
 * activity or fragment. They call onViewCreated to hand over the navigator and register the
 * observers, pass results through isResultFromUploadAvatar, and call onViewDestroyed to release
 * the navigator.
 */
package nl.jalrivio.hockeyapp.features.shared.avatarupload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import com.yalantis.ucrop.UCrop
import dagger.Reusable
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.view.activity.BaseActivity
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.navigator.Navigator

class UploadAvatarAdapter private constructor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val viewModel: UploadAvatarViewModel
) {

    /**
     * Passes the view model's navigator to the caller's setup first, then registers observers
     * bound to lifecycleOwner, so events arrive only while that owner's lifecycle allows.
     */
    fun onViewCreated(setupNavigator: (Navigator) -> Unit) {
        setupNavigator.invoke(viewModel.navigator)
        // Acts only when contentIfNotHandled yields content, so an already handled event does
        // not reopen the picker.
        viewModel.galleryOpen.observe(lifecycleOwner) {
            it?.contentIfNotHandled?.let { openGalleryWithCheckPermission() }
        }
        viewModel.cameraOpen.observe(lifecycleOwner) {
            it?.contentIfNotHandled?.let { openCameraWithCheckPermission() }
        }
    }

    fun onViewDestroyed(destroyNavigator: (Navigator) -> Unit) {
        destroyNavigator.invoke(viewModel.navigator)
    }

    /**
     * The gallery and camera codes return true whatever the resultCode, so cancelled picks still
     * count as handled; every other code returns false.
     */
    fun isResultFromUploadAvatar(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        when (requestCode) {
            // picture picked from the gallery
            UploadAvatarViewModel.REQUEST_GALLERY -> {
                // Only a successful pick that carries a non-null URI reaches the view model.
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.let {
                        viewModel.onPictureSelected(it)
                    }
                }
                return true
            }

            // picture taken with the camera
            UploadAvatarViewModel.REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onPictureFromCameraSelected()
                }
                return true
            }

            // On success the cropped image URI from UCrop.getOutput goes to updateAvatar; this
            // branch then reaches the final return false.
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let(UCrop::getOutput)?.let(viewModel::updateAvatar)
                }
            }
        }
        return false
    }

    fun onAvatarClick() {
        viewModel.onAvatarUploadClick()
    }

    /**
     * From Android 13 (TIRAMISU) reading images needs READ_MEDIA_IMAGES instead of
     * READ_EXTERNAL_STORAGE. Only a grant is handled: the view model records the permission and
     * then opens the gallery, while a denial does nothing here.
     */
    private fun openGalleryWithCheckPermission() {
        Dexter.withContext(context)
            .withPermission(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(
                object : BasePermissionListener() {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        viewModel.setGalleryHasPermission(true)
                        viewModel.openGallery()
                    }
                }
            )
            .check()
    }

    /**
     * Same flow for the camera permission: a grant is recorded in the view model before openCamera
     * is called.
     */
    private fun openCameraWithCheckPermission() {
        Dexter.withContext(context)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : BasePermissionListener() {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    viewModel.setCameraHasPermission(true)
                    viewModel.openCamera()
                }
            })
            .check()
    }

    /**
     * Every adapter made by one factory uses its single injected view model. createFromFragment
     * needs the fragment attached, since requireContext throws otherwise.
     */
    @Reusable
    class Factory @Inject constructor(
        private val viewModel: UploadAvatarViewModel
    ) {

        fun createFromActivity(activity: BaseActivity): UploadAvatarAdapter {
            return UploadAvatarAdapter(activity, activity, viewModel)
        }

        fun createFromFragment(fragment: BaseFragment): UploadAvatarAdapter {
            return UploadAvatarAdapter(fragment.requireContext(), fragment, viewModel)
        }
    }
}
