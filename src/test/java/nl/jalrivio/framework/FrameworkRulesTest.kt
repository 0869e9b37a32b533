/*
 * Tests the framework's paging, one-shot event, request-observer and row-building helpers under
 * Robolectric. The Rx schedulers are swapped for trampoline before each test and reset after it,
 * so use cases run synchronously on the test thread and assertions can follow the calls directly.
 */
package nl.jalrivio.framework

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import nl.jalrivio.framework.base.pagination.Paginator
import nl.jalrivio.framework.base.recycler.RowArray
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.framework.base.request.DataRequestProgressState
import nl.jalrivio.framework.base.request.DataResponseErrorState
import nl.jalrivio.framework.base.ui.event.SingleEvent
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.framework.domain.base.pagination.PaginatedCollection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrameworkRulesTest {

    /**
     * A use case that returns the observable it was given, so each test controls what it emits.
     */
    private class Echo(private val source: Observable<String>) : UseCase<String, Unit>() {
        override fun buildUseCaseObservable(params: Unit) = source
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun paginatorKeepsPagesInOrderUntilTheLastOrAFailedPage() {
        val paginator = Paginator<String>()
        paginator.clearResults(true)
        assertEquals(1, paginator.currentPage)
        // Page 2 arrives before page 1, yet both pages and the flat results come back ordered by
        // page number.
        paginator.setResults(PaginatedCollection(listOf("c"), 2, 3))
        paginator.setResults(PaginatedCollection(listOf("a", "b"), 1, 3))
        assertEquals(listOf(listOf("a", "b"), listOf("c")), paginator.pages)
        assertEquals(listOf("a", "b", "c"), paginator.results.value!!.items)
        assertTrue(paginator.hasMore)
        // Page 3 with a third argument that is also 3 ends paging.
        paginator.setResults(PaginatedCollection(listOf("d"), 3, 3))
        assertFalse(paginator.hasMore)

        paginator.clearResults(true)
        assertEquals(emptyList<List<String>>(), paginator.pages)
        // After clearing, nextPage is 2, and an error result for page 1 stops further loading.
        assertEquals(2, paginator.nextPage)
        paginator.setErrorResults(1, emptyList())
        assertFalse(paginator.results.value!!.hasMore)
    }

    @Test
    fun singleEventGivesItsContentOnce() {
        val event = SingleEvent(7)
        // The first read hands out 7 and marks it handled, and the second read gets null;
        // peekContent ignores the handled mark.
        assertEquals(7, event.contentIfNotHandled)
        assertNull(event.contentIfNotHandled)
        assertEquals(7, event.peekContent())
    }

    @Test
    fun requestObserverShowsLoadingUntilDoneAndHandsOnErrors() {
        val progress = DataRequestProgressState()
        val errors = DataResponseErrorState()
        val received = mutableListOf<String>()
        val source = PublishSubject.create<String>()
        Echo(source).execute(object : DataRequestObserver<String>(errors, progress) {
            override fun onNext(t: String) {
                received += t
            }
        }, Unit)
        // Loading turns on at subscription and turns off only after completion, with the value
        // received in between.
        assertEquals(true, progress.isLoading.value)
        source.onNext("x")
        source.onComplete()
        assertEquals(listOf("x"), received)
        assertEquals(false, progress.isLoading.value)
        // an extra removal, as a view model may make after its own observer finished, keeps it off
        progress.removeLoading()
        progress.addLoading()
        assertEquals(true, progress.isLoading.value)
        progress.removeLoading()

        val failure = IllegalStateException("down")
        val disposedUseCase = Echo(Observable.error(failure))
        disposedUseCase.execute(DataRequestObserver(errors, progress), Unit)
        // The error reaches the error state only once the queued main-looper tasks run, so the
        // looper is idled first; loading also ends for failures.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(failure, errors.value!!.contentIfNotHandled)
        assertEquals(false, progress.isLoading.value)
    }

    @Test
    fun rowArrayBuildsRowsFromPagesLeavingOutUnmappedItems() {
        val rowArray = RowArray()
        // Item 2 maps to null and is dropped; the last lambda then edits the built list and puts
        // the space row first.
        rowArray.pages(listOf(listOf(1, 2), listOf(3)), { if (it == 2) null else "row$it" }) { it.add(0, "space") }
        assertEquals(listOf("space", "row1", "row3"), rowArray.rows)
        // use gives direct access to the row list, which is cleared here.
        rowArray.use { it.clear() }
        assertTrue(rowArray.isEmpty())
    }
}
