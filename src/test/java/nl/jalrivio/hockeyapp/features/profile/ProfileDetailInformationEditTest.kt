/*
 * Tests the profile screen that edits custom fields, opened in MainActivity against a seeded
 * BackendServer after logging in. setUp fixes the zone to Europe/Amsterdam so date fields convert
 * predictably, routes io work to trampoline and idles the main looper before taking the fragment;
 * tearDown undoes all three. Tests either click through the drawn views or set the row view models
 * directly and call onSaveClicked, then read back the member record the backend stored. field()
 * finds a custom field of member-1 by id, and valueIdsChanged compares each field's value id with
 * its seeded one.
 */
package nl.jalrivio.hockeyapp.features.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldBoolViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldDateViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldIntViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldSelectListViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.CustomFieldTextViewModel
import nl.jalrivio.hockeyapp.features.profile.detailinformation.ProfileDetailInformationEditFragment
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class ProfileDetailInformationEditTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Started when the instance is built, once per test, and closed in tearDown.
     */
    private val backend = BackendServer.start()
    /**
     * Captured before setUp changes the default zone.
     */
    private val timeZone = TimeZone.getDefault()
    private lateinit var activity: MainActivity
    private lateinit var fragment: ProfileDetailInformationEditFragment

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
        activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(app, ProfileDetailInformationEditFragment::class.java)).setup().get()
        idle()
        // At this point the edit fragment is the activity's only fragment; a picker opened later
        // is a child of the fragment, not of the activity.
        fragment = activity.supportFragmentManager.fragments.single() as ProfileDetailInformationEditFragment
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        TimeZone.setDefault(timeZone)
        backend.close()
    }

    @Test
    fun screenListsTheFieldsByTypeAndSavesTheChangedOnes() {
        // The texts in display order: the header with name and address, then each field's title
        // and value, with empty and hidden texts skipped, and the save button last.
        assertEquals(listOf("Anna de Vries", "Clubstraat 12a\n1234 AB Hockeystad", "Additional information",
            "Name on shirt", "Anna", "Shirt number", "7", "Newsletter", "Medical check", "2021-03-15",
            "Position", "Defender", "Membership", "Senior", "Save"), texts(fragment.binding.recycler))
        // The only checkbox row is the Newsletter field, seeded as checked.
        assertTrue(rows().firstNotNullOf { it.findViewById<View>(R.id.value) as? CheckBox }.isChecked)
        // Of these fields, only Membership is not editable.
        assertEquals(listOf(true, true, true, true, false), listOf("Name on shirt", "Shirt number", "Medical check", "Position", "Membership")
            .map { row(it).findViewById<View>(R.id.value).isEnabled })

        // The address in the first row starts a geo intent carrying the address percent-encoded.
        rows()[0].findViewById<View>(R.id.address).performClick()
        assertEquals("geo:0,0?q=Clubstraat%2012a%201234%20AB%20Hockeystad", shadowOf(app).nextStartedActivity.dataString)

        row("Shirt number").findViewById<EditText>(R.id.value).setText("8")
        // Opens a BottomSheetPicker as a child fragment of the edit screen.
        row("Position").findViewById<View>(R.id.value).performClick()
        idle()
        val picker = fragment.childFragmentManager.fragments.single() as BottomSheetPicker
        // The picker item at position 2 is Forward.
        picker.binding.recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals("Forward", row("Position").findViewById<TextView>(R.id.value).text.toString())
        // The last row holds the save button, and saving finishes the activity.
        rows().last().findViewById<View>(R.id.button).performClick()
        idle()

        assertTrue(activity.isFinishing)
        // The int field is stored as the string 8 under valueAsString.
        assertEquals("8", field("cf-int").get("valueAsString").asString)
        // The chosen option is stored by its guid.
        assertEquals("g-fwd", field("cf-select").get("guidValue").asString)
        // text fields are sent even when unchanged; unchanged fields of other types are not
        assertEquals(listOf(true, true, false, false, true, false), valueIdsChanged())
    }

    @Test
    fun onlyEditableChangedFieldsAreSentWithDatesAsUtc() {
        val rows = fragment.viewModel.rowArray.rows
        // Editable text fields are cleared, and the locked one is given Junior.
        rows.filterIsInstance<CustomFieldTextViewModel>().forEach { it.value.set(if (it.isEditable) "" else "Junior") }
        rows.filterIsInstance<CustomFieldBoolViewModel>().single().checked.set(false)
        rows.filterIsInstance<CustomFieldDateViewModel>().single().value.value = "2021-04-01"
        fragment.viewModel.onSaveClicked()

        // In valueIdsChanged order, only the bool and date fields got new value ids; the cleared
        // text field and the locked field kept their seeded ones.
        assertEquals(listOf(false, false, true, true, false, false), valueIdsChanged())
        assertEquals(false, field("cf-bool").get("boolValue").asBoolean)
        // local midnight in Amsterdam (summer time) is 22:00 the day before in UTC
        assertEquals("2021-03-31T22:00:00Z", field("cf-date").get("datetimeValue").asString)
        // The locked field keeps its seeded Senior even though its view model was set to Junior.
        assertEquals("Senior", field("cf-locked").get("textValue").asString)
    }

    @Test
    fun firstAnswersOfNumberDateAndListFieldsAreSent() {
        // Removing the stored values leaves these three fields unanswered on the backend.
        listOf("cf-int" to "intValue", "cf-date" to "datetimeValue", "cf-select" to "guidValue").forEach { (id, key) -> field(id).remove(key) }
        // Fetches the member again, so the rows reflect the emptied fields before the new answers
        // are set.
        fragment.viewModel.reloadData()
        idle()
        val rows = fragment.viewModel.rowArray.rows
        rows.filterIsInstance<CustomFieldDateViewModel>().single().value.value = "2021-04-01"
        rows.filterIsInstance<CustomFieldSelectListViewModel>().single().value.set("g-keep")
        rows.filterIsInstance<CustomFieldIntViewModel>().single().value.set("8")
        fragment.viewModel.onSaveClicked()
        idle()

        // A first answer to the number field is stored as an int under intValue.
        assertEquals(8, field("cf-int").get("intValue").asInt)
        assertEquals("2021-03-31T22:00:00Z", field("cf-date").get("datetimeValue").asString)
        // A first list answer is stored by the picked guid.
        assertEquals("g-keep", field("cf-select").get("guidValue").asString)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the views attached to the RecyclerView, which is why the tall screen qualifier is
     * needed.
     */
    private fun rows() = fragment.binding.recycler.let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it) } }

    private fun row(title: String) = rows().first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    /**
     * Collects non-empty texts depth first and skips whole subtrees that are not visible.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the member record the backend holds now, so it shows what the screen saved.
     */
    private fun field(id: String) = backend.find("members", "id", "member-1").getAsJsonArray("customFields")
        .map { it.asJsonObject }.single { it.get("id").asString == id }

    /** Whether a value was stored since the seed, for each field in seed order. */
    private fun valueIdsChanged() = listOf("cf-text", "cf-int", "cf-bool", "cf-date", "cf-select", "cf-locked")
        .mapIndexed { index, id -> field(id).get("customFieldValueId").asString != "v${index + 1}" }
}
