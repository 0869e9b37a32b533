/*
 * Covers avatar upload and the address row shared across screens. The avatar tests attach an
 * UploadAvatarAdapter to an activity or a fragment and play the host's part: open the bottom sheet
 * picker, read the intent started for result, then feed results back through
 * isResultFromUploadAvatar. That call returns true for the gallery and camera request codes and
 * false for crop results and unknown codes, and a crop with output uploads the file to the local
 * BackendServer. The address test binds AddressViewModel to an inflated row and checks text,
 * background and clicks. Every test runs logged in, with io work on the trampoline scheduler so
 * uploads finish synchronously.
 */
package nl.jalrivio.hockeyapp.features.shared

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.karumi.dexter.DexterActivity
import com.yalantis.ucrop.UCrop
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureDelegate
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.databinding.RowAddressBinding
import nl.jalrivio.hockeyapp.di.AppModule
import nl.jalrivio.hockeyapp.domain.feature.location.Address
import nl.jalrivio.hockeyapp.domain.feature.location.AddressAware
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditFragment
import nl.jalrivio.hockeyapp.features.shared.address.AddressDisplayBehaviour
import nl.jalrivio.hockeyapp.features.shared.address.AddressViewModel
import nl.jalrivio.hockeyapp.features.shared.avatarupload.UploadAvatarAdapter
import nl.jalrivio.hockeyapp.features.shared.avatarupload.UploadAvatarViewModel
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedFeaturesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The real translations repository resolves texts such as the empty-address message.
     */
    private val translations = AppModule().provideTranslationsRepository(app)
    /**
     * JUnit makes a new instance per test, so each test gets its own server, which is started
     * before setUp logs in and closed in tearDown.
     */
    private val backend = BackendServer.start()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Logging in needs the server that the field initialiser has already started.
        app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        backend.close()
    }

    @Test
    fun avatarFromGalleryOrCameraIsCroppedAndUploaded() {
        // With both permissions granted, the gallery and camera open directly without the
        // permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = adapterFactory().createFromActivity(activity)
        // The adapter hands itself to this callback, which attaches it to the activity so it can
        // start activities for result.
        adapter.onViewCreated { it.attach(activity) }
        // Opens the picker, taps the option at the given position and returns the intent started
        // for it; the request code is 111 plus the position, so 111 for the gallery and 112 for
        // the camera.
        fun choose(option: Int): Intent {
            adapter.onAvatarClick()
            idle()
            val picker = activity.supportFragmentManager.fragments.single() as BottomSheetPicker
            picker.binding.recycler.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
            idle()
            return shadowOf(activity).nextStartedActivityForResult.run { assertEquals(111 + option, requestCode); intent }
        }

        val picked = Uri.parse("content://media/external/images/1")
        assertEquals(Intent.ACTION_PICK, choose(0).action)
        // A gallery result with a picked image returns true and starts the crop screen for that
        // image.
        assertTrue(adapter.isResultFromUploadAvatar(111, Activity.RESULT_OK, Intent().setData(picked)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))
        // the crop screen writes the picture to its output
        val cropped = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // Three known bytes make the uploaded payload easy to check below.
        File(cropped.path!!).writeBytes(byteArrayOf(1, 2, 3))
        // The crop result returns false yet uploads the cropped file.
        assertFalse(adapter.isResultFromUploadAvatar(UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped)))
        // The member's avatar field holds the uploaded bytes as the backend stores them.
        assertEquals("AQID", backend.find("members", "id", "member-1").get("avatar").asString)

        val camera = choose(1)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera is told to write into the app's file provider path read from this extra.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://nl.jalrivio.hockeyapp.fileprovider/avatar/camera.jpg", output.toString())
        // A camera result carries no data but still counts, because the picture sits at the known
        // output.
        assertTrue(adapter.isResultFromUploadAvatar(112, Activity.RESULT_OK, null))
        // The crop input is that same camera file.
        assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path!!.endsWith("avatar/camera.jpg"))
    }

    @Test
    fun resultCodesAreHandledByRequestAndPickersOpenOnlyWithPermission() {
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(app, ProfileDetailInformationEditFragment::class.java)).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.single() as ProfileDetailInformationEditFragment
        val adapter = adapterFactory().createFromFragment(fragment)
        adapter.onViewCreated { it.attach(fragment) }
        val shadow = shadowOf(activity)
        // Clears intents started during setup, so the checks below see only those started by the
        // adapter.
        shadow.clearNextStartedActivities()

        // gallery and camera results are theirs even when cancelled or empty; a crop without output uploads nothing
        assertEquals(listOf(true, true, true, false, false, false), listOf(
            adapter.isResultFromUploadAvatar(111, Activity.RESULT_CANCELED, Intent().setData(Uri.parse("content://x/1"))),
            adapter.isResultFromUploadAvatar(111, Activity.RESULT_OK, Intent()),
            adapter.isResultFromUploadAvatar(112, Activity.RESULT_CANCELED, null),
            adapter.isResultFromUploadAvatar(UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent()),
            adapter.isResultFromUploadAvatar(UCrop.REQUEST_CROP, Activity.RESULT_CANCELED, null),
            adapter.isResultFromUploadAvatar(7, Activity.RESULT_OK, null)))
        // None of these results started another activity: no crop follows a cancelled or empty
        // pick.
        assertNull(shadow.nextStartedActivity)
        // No crop produced output, so nothing was uploaded.
        assertFalse(backend.find("members", "id", "member-1").has("avatar"))

        // without the permission it is asked for, and the gallery stays closed when denied
        adapter.viewModel.galleryOpen.value = SingleEvent(Unit)
        val ask = shadow.nextStartedActivity
        // Dexter asks for the permission through its own activity.
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        // Builds that activity from the started intent and delivers a denial of the media
        // permission.
        Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
            .onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // Drains every intent started so far and checks that none opened the gallery.
        assertTrue(generateSequence { shadow.nextStartedActivity }.none { it.action == Intent.ACTION_PICK })
    }

    @Test
    fun addressRowShowsTheLocationOverTheAddressAndIsEmptyTextWithoutClickWhenBlank() {
        val factory = AddressViewModel.Factory(app, translations)
        val clicked = mutableListOf<AddressAware>()
        val address = Address("Clubstraat", "12", "a", "1234 AB", "Hockeystad")
        val row = RowAddressBinding.inflate(android.view.LayoutInflater.from(app), FrameLayout(app), false)

        // Worked example: location, a comma and a line break, then street, number and addition,
        // then postal code and city; the last argument sets the row background.
        row.setViewModel(factory.create("Sportpark", address, { clicked += it }, R.color.grey_light))
        assertEquals("Sportpark,\nClubstraat 12a\n1234 AB Hockeystad", row.addressText.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.grey_light), (row.root.background as ColorDrawable).color)
        row.root.performClick()
        assertEquals(listOf<AddressAware>(address), clicked)

        // No location and an empty address give the empty-address text.
        row.setViewModel(factory.create(null, Address(), { clicked += it }))
        assertEquals("No address known", row.addressText.text.toString())
        // Without a colour argument the background is white.
        assertEquals(ContextCompat.getColor(app, R.color.white), (row.root.background as ColorDrawable).color)
        row.root.performClick()
        // Clicking a blank row is not reported, so the count stays at one.
        assertEquals(1, clicked.size)
        // a blank address's short form is just the separator: no address
        assertEquals(listOf(false, true), listOf(Address(), Address(city = "Hockeystad")).map { AddressDisplayBehaviour.Factory().create(it).addressVisible })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a fresh view model with the app's updateAvatar use case, so the two avatar
     * tests share no adapter state.
     */
    private fun adapterFactory() = UploadAvatarAdapter.Factory(
        UploadAvatarViewModel(app, ViewModelContext(ArchitectureDelegate(Navigator(), translations)), app.component.updateAvatar()))
}
