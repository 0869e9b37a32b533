/*
 * Exercises the referee planner under Robolectric. Tests that call openList start a local
 * BackendServer, log a member in and build MainActivity showing RefereePlannerListFragment, then
 * click through the filter and assign dialogs, which open as child fragments of the list. Other
 * tests build the filter and row view models directly to pin down the seek bar offsets, the
 * past-data rule and the limit of two referees. Io-scheduled Rx work runs on the trampoline
 * scheduler, so backend calls finish inside the click that starts them, and idle() drains the main
 * looper so posted UI work and fragment transactions have run before each assertion.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import it.sephiroth.android.library.rangeseekbar.RangeSeekBar
import nl.jalrivio.backend.BackendServer
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureDelegate
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignDialogFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignRowViewModel
import nl.jalrivio.hockeyapp.features.refereeplanner.list.RefereePlannerListFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterDialogFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterViewModel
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
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class RefereePlannerTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Nullable because only tests that go through openList start a server; the view-model-only
     * tests never create one.
     */
    private var backend: BackendServer? = null
    /**
     * Assigned by openList; shownList and the recreate test read it, so a test that never opens
     * the list must not touch it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The trampoline scheduler runs io work on the calling thread, so results are delivered
        // before the next idle(); tearDown resets the plugins so this handler does not leak into
        // other test classes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // The safe call skips tests that never opened the list.
        backend?.close()
    }

    @Test
    fun listShowsTheMatchesAndASavedFilterNarrowsIt() {
        val list = openList("ALL")
        // The ALL page type lists all three matches, read from the laid-out rows in display order.
        assertEquals(listOf("Women 1 - South Women 1", "Men 1 - East Men 1", "Boys A1 - West Boys A1"), texts(list.binding.list, R.id.title))

        list.binding.filter.performClick()
        idle()
        // single() fails if the click opened no dialog or more than one.
        val filter = list.childFragmentManager.fragments.single() as RefereePlannerListFilterDialogFragment
        // levels 1..4: positions 1..2 are levels 2..3
        assertEquals(3, filter.binding.refereeLevelRangeSeekBar.max)
        // Positions 1..2 select levels 2..3 according to the comment above.
        filter.binding.refereeLevelRangeSeekBar.setProgress(1, 2, true)
        idle()
        filter.binding.save.performClick()
        idle()

        // Saving dismisses the dialog, so the list has no child fragments left.
        assertTrue(list.childFragmentManager.fragments.isEmpty())
        // Only the match in levels 2..3 remains after the filter is applied.
        assertEquals(listOf("Women 1 - South Women 1"), texts(list.binding.list, R.id.title))
    }

    @Test
    fun aFilterSavedInADialogRecreatedWithItsScreenStillNarrowsTheList() {
        openList("ALL").binding.filter.performClick()
        idle()
        // Recreating destroys and rebuilds the activity while the dialog is open, so the dialog
        // used below is the restored instance, and the list must be fetched again because the old
        // fragment reference is gone.
        controller.recreate()
        idle()
        val list = shownList()
        with((list.childFragmentManager.fragments.single() as RefereePlannerListFilterDialogFragment).binding) {
            refereeLevelRangeSeekBar.setProgress(1, 2, true)
            idle()
            save.performClick()
        }
        idle()
        assertEquals(listOf("Women 1 - South Women 1"), texts(list.binding.list, R.id.title))
    }

    @Test
    fun twoRefereesAssignedAreSaved() {
        val list = openList("TEAM")
        // On the TEAM page the first row is the match the final assertion reads back as rm-2.
        list.binding.list.getChildAt(0).performClick()
        idle()
        val dialog = list.childFragmentManager.fragments.single() as RefereePlannerAssignDialogFragment
        // The assign dialog lists four referees in this order.
        assertEquals(listOf("Anna Visser", "Bram Jansen", "Cara Smit", "Daan Bakker"), texts(dialog.binding.list, R.id.title))
        // Clicking the first two rows selects two referees; save writes both ids to the match.
        dialog.binding.list.getChildAt(0).performClick()
        dialog.binding.list.getChildAt(1).performClick()
        dialog.binding.save.performClick()
        idle()

        assertTrue(list.childFragmentManager.fragments.isEmpty())
        // openList has set backend; find looks up the rm-2 record in the refereeMatches section
        // and reads its stored referee ids.
        assertEquals(listOf("member-1", "member-2"), backend!!.find("refereeMatches", "id", "rm-2").getAsJsonArray("refereeIds").map { it.asString })
    }

    @Test
    fun seekBarPositionsAreOffsetByTheLowestLevelAndOnlyDragsCount() {
        // With levels 2..6 the bar runs from 0 to 6 - 2 = 4, and with no saved filter it spans the
        // whole range, 0 to 4.
        val viewModel = filterViewModel(null, 2, 6)
        assertEquals(listOf(4, 0, 4), with(viewModel) { listOf(refereeLevelRangeSeekBarMaxValue, refereeLevelRangeSeekBarStartValue, refereeLevelRangeSeekBarEndValue) })
        // A change that is not from the user is ignored, so the saved filter keeps null levels.
        viewModel.onProgressChanged(RangeSeekBar(app), 1, 2, false)
        assertEquals(null to null, saved(viewModel).let { it.minRefereeLevel to it.maxRefereeLevel })
        // A user drag to positions 1..2 maps back to levels 1 + 2 = 3 and 2 + 2 = 4.
        viewModel.onProgressChanged(RangeSeekBar(app), 1, 2, true)
        assertEquals(3 to 4, saved(viewModel).let { it.minRefereeLevel to it.maxRefereeLevel })

        // A saved range of 3..5 with lowest level 2 opens at positions 3 - 2 = 1 and 5 - 2 = 3.
        val narrowed = filterViewModel(RefereePlannerListFilter(null, null, false, 3, 5, false), 2, 6)
        assertEquals(1 to 3, narrowed.refereeLevelRangeSeekBarStartValue to narrowed.refereeLevelRangeSeekBarEndValue)
    }

    @Test
    fun uncheckingPastDataMovesOnlyPastDatesToToday() {
        val today = LocalDate.now()
        // The saved range runs from ten days back to five days ahead, with past data shown.
        val viewModel = filterViewModel(RefereePlannerListFilter(today.minusDays(10), today.plusDays(5), true, null, null, false), 1, 4)
        // Checking the box while it is already on leaves the past start date as it is.
        viewModel.showPastDataCheckedChanged(true)
        assertEquals(today.minusDays(10), saved(viewModel).startDate)

        // Unchecking moves only the past start date up to today; the future end date is kept.
        viewModel.showPastDataCheckedChanged(false)
        assertEquals(today to today.plusDays(5), saved(viewModel).let { it.startDate to it.endDate })
    }

    @Test
    fun aThirdRefereeIsNotSelectableWhileTwoAreSelected() {
        // Named parameters of this helper, not of the constructor, give the last two flags; the id
        // also serves as the name.
        fun referee(id: String, canBeAssigned: Boolean, assigned: Boolean) = RefereeTeamReferee(id, id, null, canBeAssigned, assigned)
        val (first, second) = listOf(referee("a", true, true), referee("b", true, true))
        // Every row reads this one selection, so changing it re-evaluates all rows.
        val selected = MutableLiveData(listOf(first, second))
        val clicks = mutableListOf<Boolean>()
        val rows = listOf(first, second, referee("c", true, false), referee("d", false, false))
            .map { RefereePlannerAssignRowViewModel.Factory().create(selected, it) { _, checked -> clicks += checked } }
        // Each isSelectable gets an active observer so its value follows changes to selected
        // during the test.
        rows.forEach { row -> row.isSelectable.observeForever {} }
        // With two referees chosen, unselected c is blocked, and d is never selectable because it
        // cannot be assigned.
        assertEquals(listOf(true, true, false, false), rows.map { it.isSelectable.value })

        // Dropping one selection frees c, but d stays blocked.
        selected.value = listOf(first)
        assertEquals(listOf(true, true, true, false), rows.map { it.isSelectable.value })
        // Clicking a row that cannot be assigned neither selects it nor calls the click callback.
        rows[3].onSelectClicked()
        assertEquals(false to emptyList<Boolean>(), rows[3].selected.value to clicks)
    }

    private fun openList(type: String): RefereePlannerListFragment {
        backend = BackendServer.start()
        // blockingFirst waits for the first login emission, so later backend calls run as the
        // logged-in member.
        app.component.loginRepository().login("club-1", "ANNA01", "stick123").blockingFirst()
        // The page type extra picks which matches the list loads; these tests use ALL and TEAM.
        val intent = MainActivity.createIntent(app, RefereePlannerListFragment::class.java, bundleOf("extra_page_type" to type))
        // setup() drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return shownList()
    }

    /**
     * Fails unless the list is the only fragment in the activity's manager.
     */
    private fun shownList() = controller.get().supportFragmentManager.fragments.single() as RefereePlannerListFragment

    /**
     * Builds the filter view model without a screen; a null filter means nothing is saved yet, and
     * min and max are the lowest and highest referee levels.
     */
    private fun filterViewModel(filter: RefereePlannerListFilter?, min: Int, max: Int) = RefereePlannerListFilterViewModel(
        app, ViewModelContext(ArchitectureDelegate(Navigator(), TranslationsRepository(emptyMap()))), filter, min, max)

    /**
     * Drains the looper so pending updates land, hooks onFilterSelected and presses save; the !!
     * fails if save did not call back synchronously.
     */
    private fun saved(viewModel: RefereePlannerListFilterViewModel): RefereePlannerListFilter {
        idle()
        var saved: RefereePlannerListFilter? = null
        viewModel.onFilterSelected = { saved = it }
        viewModel.saveFiltersClicked()
        return saved!!
    }

    /**
     * Reads only the currently attached children, which covers every row of these short lists.
     */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * Runs all tasks queued on the main looper, including ones posted by clicks and fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
