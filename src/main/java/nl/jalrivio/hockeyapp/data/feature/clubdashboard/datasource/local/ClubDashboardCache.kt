/*
 * Declares the store for club dashboards per federation and date range, plus what the tile rows
 * share. Reads emit a Result whose Error side holds a Throwable. Every Realm tile class implements
 * TileEntity, so the tile mappers can stamp the tile frame onto any of them. tapClose builds on
 * Kotlin's use, so the Realm is closed in a finally step and the block's value or exception passes
 * through. filterFederationId matches a field named "dashboardId" by its string name, so every
 * tile class queried with it needs that exact field, as AgendaTileEntity has.
 */
package nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local

import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmQuery
import java.util.Date
import nl.jalrivio.framework.domain.base.Result
import nl.jalrivio.hockeyapp.data.feature.agenda.datasource.local.AgendaTileEntity
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.DutyTileEntity
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchResultEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchUmpireEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingEntity
import org.threeten.bp.LocalDate

/** Stores a federation's club dashboard per date range and reads it back. */
interface ClubDashboardCache {
    /**
     * Stores the entity under the federation for the given from and to dates.
     */
    fun saveClubDashboard(federationId: String, fromDate: LocalDate, toDate: LocalDate, entity: ClubDashboardEntity)

    fun getClubDashboard(federationId: String, fromDate: LocalDate, toDate: LocalDate): Observable<Result<ClubDashboardEntity, Throwable>>
}

/**
 * A federation's dashboard tiles by type. lastUpdate is the newest tile date read, and
 * latestAvailableEndDate the newest date stored at all; fromCache tells it was read from the store.
 */
data class ClubDashboardEntity(
    val federationId: String,
    val matchResults: RealmList<MatchResultEntity> = RealmList(),
    val trainings: RealmList<TrainingEntity> = RealmList(),
    val duties: RealmList<DutyTileEntity> = RealmList(),
    val matches: RealmList<MatchEntity> = RealmList(),
    val teamEvents: RealmList<TeamEventEntity> = RealmList(),
    val agendas: RealmList<AgendaTileEntity> = RealmList(),
    val umpireMatches: RealmList<MatchUmpireEntity> = RealmList(),
    val lastUpdate: Date? = null,
    val latestAvailableEndDate: Date? = null,
    val fromCache: Boolean = false
)

/**
 * What every stored dashboard tile carries from the tile it came in: its date, the member it is
 * about and their club, team and relation. The tile's federation is kept in its dashboardId field.
 */
interface TileEntity {
    /**
     * Declared as var so TileResponseToEntityMapper.transformTile can set them on an entity after
     * it is built.
     */
    var date: Date?
    var clubMemberId: String?
    var clubMemberFirstName: String?
    var clubId: String?
    var teamId: String?
    var relationType: String?
}

/** Runs the block on this Realm and closes it, also when the block throws. */
inline fun <T> Realm.tapClose(block: Realm.() -> T): T = use { it.block() }

/** Only the tiles of the federation's dashboard. */
fun <T : RealmModel> RealmQuery<T>.filterFederationId(federationId: String): RealmQuery<T> = equalTo("dashboardId", federationId)
