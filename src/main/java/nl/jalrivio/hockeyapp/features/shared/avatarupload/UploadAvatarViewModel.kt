/*
 * Runs an avatar change. A bottom sheet offers gallery or camera, and the choice is posted as an
 * event for the screen to act on. openGallery and openCamera start their activity only once the
 * matching permission flag is set. The picture that comes back goes to uCrop, and the uri of the
 * cropped file is uploaded through UpdateAvatar. The request codes let the receiving screen tell
 * the gallery, camera and crop results apart.
 */
package nl.jalrivio.hockeyapp.features.shared.avatarupload

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.yalantis.ucrop.UCrop
import java.io.File
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.member.usecase.UpdateAvatar
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetItem
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerType

/**
 * A new avatar picked from the gallery or taken with the camera, cropped and uploaded. The gallery
 * and camera are asked for through galleryOpen and cameraOpen, so the screen checks permissions first.
 */
class UploadAvatarViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    private val updateAvatar: UpdateAvatar
) : BaseViewModel(app, viewModelContext) {

    val galleryOpen = MutableLiveData<SingleEvent<Unit>>()
    val cameraOpen = MutableLiveData<SingleEvent<Unit>>()
    /**
     * Both flags start false, so open calls made before the screen reports a grant do nothing.
     */
    private var galleryHasPermission = false
    private var cameraHasPermission = false
    /**
     * A fixed folder in the app cache, made when the view model is built; mkdirs does nothing when
     * the folder already exists.
     */
    private val pictures = File(app.cacheDir, "avatar").apply { mkdirs() }
    /**
     * The file names are fixed, so each new camera picture or crop overwrites the one before it.
     */
    private val cameraPicture = File(pictures, "camera.jpg")
    private val croppedPicture = File(pictures, "cropped.jpg")

    /** Offers the choice of gallery or camera. */
    fun onAvatarUploadClick() {
        val items = listOf(
            BottomSheetItem(translationsRepository.getString("avatarUploadGallery"), false, GALLERY),
            BottomSheetItem(translationsRepository.getString("avatarUploadCamera"), false, CAMERA)
        )
        navigator.showDialog(BottomSheetPicker.create(translationsRepository.getString("avatarUploadTitle"),
            BottomSheetPickerType.TYPE_SINGLE_TEXT, items) { item ->
            (if (item.identifier == GALLERY) galleryOpen else cameraOpen).value = SingleEvent(Unit)
        })
    }

    fun setGalleryHasPermission(hasPermission: Boolean) {
        galleryHasPermission = hasPermission
    }

    fun setCameraHasPermission(hasPermission: Boolean) {
        cameraHasPermission = hasPermission
    }

    fun openGallery() {
        // Without permission the call is ignored silently; the picked image comes back under
        // REQUEST_GALLERY.
        if (galleryHasPermission)
            navigator.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY)
    }

    /** The camera writes the picture to a file of the app's, shared with it through the FileProvider. */
    fun openCamera() {
        if (!cameraHasPermission) return
        val app = getApplication<App>()
        // The authority must match a FileProvider the app declares for this cache path; otherwise
        // getUriForFile throws IllegalArgumentException.
        val output = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", cameraPicture)
        // The write grant lets the camera app save into the content uri, and the picture is then
        // read back from cameraPicture.
        navigator.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA)
    }

    fun onPictureSelected(picture: Uri) = crop(picture)

    /**
     * With EXTRA_OUTPUT set, the camera result carries no picture uri, so the file written to
     * cameraPicture is cropped instead.
     */
    fun onPictureFromCameraSelected() = crop(Uri.fromFile(cameraPicture))

    /** Uploads the cropped picture as the member's avatar. */
    fun updateAvatar(croppedPicture: Uri) {
        // The parameter shadows the croppedPicture field, so the uri the caller passes is what
        // gets uploaded, sent as its string form.
        updateAvatar.execute(DataRequestObserver(dataResponseErrorState, dataRequestProgressState), croppedPicture.toString())
    }

    private fun crop(picture: Uri) {
        // uCrop writes to croppedPicture and answers under UCrop.REQUEST_CROP, which keeps its
        // result apart from REQUEST_GALLERY and REQUEST_CAMERA.
        navigator.startActivityForResult(UCrop.of(picture, Uri.fromFile(croppedPicture)).getIntent(), UCrop.REQUEST_CROP)
    }

    companion object {
        const val REQUEST_GALLERY = 111
        const val REQUEST_CAMERA = 112
        private const val GALLERY = "gallery"
        private const val CAMERA = "camera"
    }
}
