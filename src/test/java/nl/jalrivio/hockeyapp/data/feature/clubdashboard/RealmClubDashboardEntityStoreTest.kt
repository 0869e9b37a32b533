/*
 * Exercises RealmClubDashboardEntityStore against the default Realm. A test saves a dashboard for
 * one federation and date range, then reads it back through the store's Result stream. Every test
 * starts from an emptied Realm, so records from earlier tests never count. Dates go through
 * DateToLocalDateMapper in both directions, so the stored Date values and the expected ones come
 * from the same conversion.
 */
package nl.jalrivio.hockeyapp.data.feature.clubdashboard

import io.realm.Realm
import io.realm.RealmList
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateMapper
import nl.jalrivio.framework.domain.base.Result
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local.*
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingEntity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.threeten.bp.LocalDate

class RealmClubDashboardEntityStoreTest {
    private val days = DateToLocalDateMapper()
    /**
     * The store takes a function that yields a Realm, here the default instance, instead of
     * holding one Realm.
     */
    private val store = RealmClubDashboardEntityStore({ Realm.getDefaultInstance() }, days, ListToRealmListMapper())
    private val march1 = LocalDate.of(2021, 3, 1)
    private val march31 = LocalDate.of(2021, 3, 31)

    /**
     * Both ids of the match are the given id, so its uniqueId reads back as that id.
     */
    private fun match(id: String, federation: String, day: LocalDate) = MatchEntity(id, id, federation, date = days.reverse(day))

    /**
     * Takes the first emission for all of March; a result that is not Result.Success fails the
     * cast.
     */
    private fun read(federation: String) = (store.getClubDashboard(federation, march1, march31).blockingFirst() as Result.Success).value

    /**
     * Wipes every table before each test, including whatever an earlier test saved through the
     * store.
     */
    @Before
    fun emptyStore() = Realm.getDefaultInstance().executeTransaction { it.deleteAll() }

    @Test
    fun savingReplacesTheFederationsRangeOnlyAndReadsItBack() {
        // Federation A first gets a March match and a match on 9 April, which lies outside the
        // range.
        store.saveClubDashboard("A", march1, march31, ClubDashboardEntity("A", matches = RealmList(match("old", "A", LocalDate.of(2021, 3, 2)), match("april", "A", LocalDate.of(2021, 4, 9)))))
        store.saveClubDashboard("B", march1, march31, ClubDashboardEntity("B", matches = RealmList(match("b", "B", LocalDate.of(2021, 3, 3)))))

        // Saving A again removes A's March records. The April match stays stored, as the
        // latestAvailableEndDate assert shows, and B's records are untouched.
        store.saveClubDashboard("A", march1, march31, ClubDashboardEntity("A",
            matches = RealmList(match("new", "A", LocalDate.of(2021, 3, 20))),
            trainings = RealmList(TrainingEntity("t", "t", "A", date = days.reverse(LocalDate.of(2021, 3, 25))))))

        val a = read("A")
        assertEquals(listOf("new"), a.matches.map { it.uniqueId })
        assertEquals(listOf("t"), a.trainings.map { it.uniqueId })
        // Here lastUpdate equals the training's date, 25 March, the latest date among the records
        // read, not the time of saving.
        assertEquals(days.reverse(LocalDate.of(2021, 3, 25)), a.lastUpdate)
        // the newest stored date over whole tables, outside the range and federation too
        assertEquals(days.reverse(LocalDate.of(2021, 4, 9)), a.latestAvailableEndDate)
        // Everything read from the store is marked as coming from the cache.
        assertTrue(a.fromCache)
        assertEquals(listOf("b"), read("B").matches.map { it.uniqueId })
    }

    @Test
    fun anEmptyStoreReadsAsAnEmptyDashboardEndingAtTheRangesEnd() {
        // Taken before the read, so the lastUpdate of an empty store must be the moment of reading
        // or later.
        val before = System.currentTimeMillis()
        val empty = read("A")
        assertEquals(0, empty.matches.size + empty.trainings.size + empty.duties.size + empty.agendas.size)
        assertTrue(empty.lastUpdate!!.time >= before)
        // With nothing stored, the latest available end date falls back to the end of the range,
        // 31 March.
        assertEquals(days.reverse(march31), empty.latestAvailableEndDate)
    }
}
