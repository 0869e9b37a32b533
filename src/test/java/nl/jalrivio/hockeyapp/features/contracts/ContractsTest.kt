/*
 * Drives the contract details screen and its register-hours dialog inside MainActivity against a
 * seeded BackendServer. setUp routes the io scheduler to trampoline so network work runs inline,
 * then starts the backend and logs in before any screen opens. Every click or data change is
 * followed by idle(), so work posted to the main looper has run before the asserts. open() builds
 * the activity for a contract id and can switch the filter to all entries, and the helpers read
 * the rows, find the child dialog and click rows. The asserts compare the shown texts and the JSON
 * the backend received.
 */
package nl.jalrivio.hockeyapp.features.contracts

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.TimeZone
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.features.contracts.details.ContractDetailsFragment
import nl.jalrivio.hockeyapp.features.contracts.details.row.ContractHoursRow
import nl.jalrivio.hockeyapp.features.contracts.registerhours.RegisterContractHoursDialogFragment
import nl.jalrivio.hockeyapp.features.shared.EmptyStateViewModel
import nl.jalrivio.hockeyapp.ui.confirmation.ConfirmationDialogFragment
import nl.jalrivio.hockeyapp.ui.mvvm.SpaceRowViewModel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    /**
     * The application built by Robolectric; its dependency component supplies the login
     * repository.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * lateinit because a fresh server is started in setUp and closed in tearDown.
     */
    private lateinit var backend: BackendServer
    /**
     * Set by open(), and read by shown() and by the recreation test, so open must run first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Set before any subscription, so io work runs on the calling thread; tearDown resets
        // every handler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        backend = BackendServer.start()
        // Logging in before the screen opens means the fragment loads its data with a session
        // already in place.
        app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
    }

    @After
    fun tearDown() {
        backend.close()
        RxJavaPlugins.reset()
    }

    /**
     * Runs the tasks queued on the main looper, such as view updates posted by the view models.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * all defaults to true because the default recent filter hides the seeded entries, which most
     * tests need to see.
     */
    private fun open(contractId: String, all: Boolean = true): ContractDetailsFragment {
        // The fragment class and its contract_id argument travel in the intent, and the fragment
        // is shown in R.id.container.
        val intent = MainActivity.createIntent(app, ContractDetailsFragment::class.java, bundleOf("contract_id" to contractId))
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return shown().also {
            // Checking the radio button switches the list to every entry; idle afterwards lets the
            // reload appear.
            if (all) it.binding.rgFilter.check(R.id.rbAll)
            idle()
        }
    }

    /**
     * Looked up each time rather than kept, because recreating the activity makes a new fragment.
     */
    private fun shown() = controller.get().supportFragmentManager.findFragmentById(R.id.container) as ContractDetailsFragment

    /**
     * Keeps only the hour entry rows, skipping spacer and empty-state rows.
     */
    private fun ContractDetailsFragment.rows() = viewModel.rowArray.rows.filterIsInstance<ContractHoursRow>()

    /**
     * A dialog opened by the screen is its only child fragment; the result is null when none is
     * open.
     */
    private fun ContractDetailsFragment.dialog() = childFragmentManager.fragments.singleOrNull()

    /**
     * Clicks the first row with the given contractHourId (null for a training without registered
     * hours) and, if given, the given training description. It returns the register dialog if that
     * is what opened, and null for a confirmation dialog.
     */
    private fun ContractDetailsFragment.clickRow(id: String?, description: String? = null): RegisterContractHoursDialogFragment? {
        rows().first { it.hours.contractHourId == id && (description == null || it.hours.trainingDescription == description) }.onRowClicked()
        idle()
        return dialog() as? RegisterContractHoursDialogFragment
    }

    private fun texts(vararg views: TextView) = views.map { it.text.toString() }

    @Test
    fun detailsShowTheSeededContractAndItsHoursRecentOrAll() {
        // Opened with the default recent filter.
        val fragment = open("contract-1", all = false)
        with(fragment.binding) {
            assertEquals(
                listOf("Trainer H1", "1 Aug 2025 - 31 Jul 2030", "EUR 12.50,- per hour", "2 hours, 30 minutes", "EUR 18.75,-"),
                texts(tvScreenTitle, tvDate, tvHourlyRate, tvTotalHours, tvTotalPaid)
            )
            // This contract still accepts new hours.
            assertTrue(btnRegisterHours.isEnabled)
            // nothing in the last 30 days: the spacer and the empty-list row
            assertEquals(listOf(SpaceRowViewModel::class.java, EmptyStateViewModel::class.java), fragment.viewModel.rowArray.rows.map { it.javaClass })
            rgFilter.check(R.id.rbAll)
            idle()
            // Three entries with the full filter: a training without hours and two registered
            // entries.
            assertEquals(listOf("Training H1", "H1 - Match coaching", "H1 - Training"), fragment.rows().map { it.title })
            // The view drawn at adapter position 1 is read to check the status text that the row
            // binds.
            val drawn = recycler.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Can be booked", drawn.findViewById<TextView>(R.id.tvStatus).text.toString())
        }
    }

    @Test
    fun hoursRegisteredThroughTheDialogAreListedAfterTheReload() {
        val fragment = open("contract-1", all = false)
        // The register button opens the dialog as a child fragment of the details screen.
        fragment.binding.btnRegisterHours.performClick()
        idle()
        val dialog = fragment.dialog() as RegisterContractHoursDialogFragment
        with(dialog.binding) {
            // 30 minutes at 12.50 an hour, the first open team and type chosen
            assertEquals(listOf("Register hours", "H1", "Training", "6.25"), texts(tvScreenTitle, tvTeam, tvType, tvTotalAmount))
            etComment.setText("Goalkeepers")
            // Proceeding sends the hours to the backend, closes the dialog and reloads the list.
            btnProceed.performClick()
        }
        idle()
        assertNull(fragment.dialog())
        // The recent filter now shows exactly the new entry.
        assertEquals("Goalkeepers", fragment.rows().single().hours.comment)
        // The total grows by the 30 minutes just registered: 2 hours 30 plus 30 minutes gives 3
        // hours 0 minutes.
        assertEquals("3 hours, 0 minutes", fragment.binding.tvTotalHours.text.toString())
    }

    @Test
    fun hoursRegisteredInADialogRecreatedWithItsScreenAreListedAfterTheReload() {
        open("contract-1", all = false).binding.btnRegisterHours.performClick()
        idle()
        // Recreation rebuilds the activity and its fragments; the dialog must come back with its
        // state so it can still save.
        controller.recreate()
        idle()
        // The earlier fragment reference is stale after recreation, so the new fragment is looked
        // up.
        val fragment = shown()
        with((fragment.dialog() as RegisterContractHoursDialogFragment).binding) {
            etComment.setText("Goalkeepers")
            btnProceed.performClick()
        }
        idle()
        assertNull(fragment.dialog())
        assertEquals("Goalkeepers", fragment.rows().single().hours.comment)
    }

    @Test
    fun hoursOnADateWithAnotherUtcOffsetThanTodayKeepThePickedTimes() {
        // Saved so that the finally block can restore it even when an assert fails.
        val defaultZone = TimeZone.getDefault()
        val zone = TimeZone.getTimeZone("Europe/Amsterdam")
        TimeZone.setDefault(zone)
        try {
            // a winter date (UTC+1) while summer time is in force, else a summer date (UTC+2)
            val (date, utcHour) = if (zone.inDaylightTime(Date())) LocalDate.of(2027, 1, 20) to 17 else LocalDate.of(2026, 6, 20) to 16
            val fragment = open("contract-1")
            fragment.binding.btnRegisterHours.performClick()
            idle()
            val dialog = fragment.dialog() as RegisterContractHoursDialogFragment
            with(dialog.viewModel) {
                onDateSet(date.year, date.monthValue, date.dayOfMonth)
                // from 00:00 first, so that 20:15 comes after the start whatever the time now
                onFromTimeSet(0, 0)
                onToTimeSet(20, 15)
                // Only now is the real start set; 18:00 is before the 20:15 end, so it is
                // accepted.
                onFromTimeSet(18, 0)
            }
            dialog.binding.btnProceed.performClick()
            idle()
            // The last contractHours record the backend received, read as JSON.
            val received = backend.section("contractHours").last().asJsonObject
            // Example: on the winter date, 18:00 and 20:15 local at UTC+1 are 17:00 and 19:15 UTC;
            // on the summer date, at UTC+2, they are 16:00 and 18:15. The end is therefore utcHour
            // + 2 with 15 minutes.
            assertEquals(listOf("${date}T$utcHour:00:00Z", "${date}T${utcHour + 2}:15:00Z"), listOf("startDate", "endDate").map { received.get(it).asString })
            // The row is found by its start date because other entries exist. The last 13
            // characters of period hold the local times, which must come back unchanged whatever
            // the offset.
            assertEquals("18:00 - 20:15", fragment.rows().single { it.hours.startDate.toLocalDate() == date }.period.takeLast(13))
        } finally {
            TimeZone.setDefault(defaultZone)
        }
    }

    @Test
    fun ibanIsMaskedUntilToggledAndTotalsOverADayAndNoCompensationReadRight() {
        with(open("contract-2").binding) {
            // The masked form keeps the first four and the last four characters, in groups of
            // four.
            assertEquals("NL91 **** **** **43 00", tvIban.text.toString())
            tvIban.performClick()
            assertEquals("NL91ABNA0417164300", tvIban.text.toString())
            tvIban.performClick()
            assertEquals("NL91 **** **** **43 00", tvIban.text.toString())
            // 1570 minutes
            assertEquals(listOf("26 hours, 10 minutes", "No compensation"), texts(tvTotalHours, tvHourlyRate))
            // Registering is disabled on this contract.
            assertFalse(btnRegisterHours.isEnabled)
        }
    }

    @Test
    fun aTrainableEntryOfAnExpiredContractOnlyExplainsOthersOpenTheDialog() {
        val expired = open("contract-2")
        // An unregistered training on the expired contract opens an explanation instead of the
        // register dialog, so clickRow returns null.
        assertNull(expired.clickRow(null))
        assertTrue(expired.dialog() is ConfirmationDialogFragment)
        (expired.dialog() as ConfirmationDialogFragment).dismiss()
        idle()
        // A registered entry on the same contract still opens the dialog, titled as registered
        // hours.
        assertEquals("Registered hours", texts(expired.clickRow("hours-3")!!.binding.tvScreenTitle).single())

        val active = open("contract-1")
        // On the active contract the same kind of entry opens the dialog for booking the training.
        assertEquals("Book this training", texts(active.clickRow(null)!!.binding.tvScreenTitle).single())
    }

    @Test
    fun fromAndToTimesMustStayInOrderAnEqualTimeIsRejected() {
        val fragment = open("contract-1")
        fragment.binding.btnRegisterHours.performClick()
        idle()
        val dialog = fragment.dialog() as RegisterContractHoursDialogFragment
        // After a date is set, the shown from and to times are read as hour and minute pairs.
        dialog.viewModel.onDateSet(2026, 9, 1)
        idle()
        val (from, to) = texts(dialog.binding.tvFromTime, dialog.binding.tvToTime).map { time -> time.split(':').map { it.toInt() } }
        // A start equal to the current end is rejected with a toast.
        dialog.viewModel.onFromTimeSet(to[0], to[1])
        assertEquals("The start time must be before the end time.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // In the same way, an end equal to the current start is rejected.
        dialog.viewModel.onToTimeSet(from[0], from[1])
        assertEquals("The start time must be before the end time.", ShadowToast.getTextOfLatestToast())
        // Neither rejected time changed the shown values.
        assertEquals(listOf(from, to).map { "%02d:%02d".format(it[0], it[1]) }, texts(dialog.binding.tvFromTime, dialog.binding.tvToTime))
    }

    @Test
    fun waitingHoursAreUpdatedTrainingsRegisteredAndPaidHoursOnlyShown() {
        val fragment = open("contract-1")
        // hours-2 is an entry waiting for payment: its dialog offers Cancel and allows edits.
        with(fragment.clickRow("hours-2")!!.binding) {
            assertEquals("Cancel", btnCancel.text.toString())
            etComment.setText("Two sessions")
            btnProceed.performClick()
        }
        idle()
        // Proceeding on the unregistered training registers it as a new entry.
        with(fragment.clickRow(null, "Training H1")!!.binding) { btnProceed.performClick() }
        idle()
        // the waiting entry changed in place and the training became an entry of its own
        assertEquals(listOf("hours-2" to "Two sessions"), fragment.rows().filter { !it.hours.comment.isNullOrEmpty() }.map { it.hours.contractHourId to it.hours.comment })
        val booked = fragment.rows().single { it.hours.trainingOccurenceId == "training-1" }.hours
        // The booked training now has its own contractHourId and the list still has three entries,
        // so the training row was replaced rather than joined by a second row.
        assertTrue(booked.contractHourId != null && fragment.rows().size == 3)

        // hours-1 is paid, so its dialog opens in view mode.
        val paid = fragment.clickRow("hours-1")!!
        assertFalse(paid.viewModel.isEditMode)
        with(paid.binding) {
            assertEquals(View.GONE, layoutProceed.visibility)
            assertFalse(etComment.isEnabled)
            assertEquals(listOf("Close", "Paid"), texts(btnCancel, tvPaymentStatus))
        }
        // On a paid entry, asking for the date picker emits nothing.
        paid.viewModel.openDatePicker()
        assertNull(paid.viewModel.openDatePickerDialog.value)
    }
}
