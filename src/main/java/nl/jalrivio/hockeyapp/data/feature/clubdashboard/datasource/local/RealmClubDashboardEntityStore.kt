/*
 * Stores a club dashboard in Realm and reads it back as seven entity types, each filtered by
 * federation id and by a date field within a date range. Saving replaces each type's rows in that
 * range one type at a time. Reading copies the matching rows out of Realm, wraps them in
 * RealmLists and works out two dates: the newest date among the loaded rows, and the newest date
 * stored for each type in the whole table. Each Realm access gets its own instance from the
 * provider through tapClose, and the class keeps no state of its own.
 */
package nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.local

import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateMapper
import nl.jalrivio.framework.domain.base.Result
import nl.jalrivio.hockeyapp.data.feature.agenda.datasource.local.AgendaTileEntity
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.DutyTileEntity
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchResultEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.MatchUmpireEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingEntity
import org.threeten.bp.LocalDate
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements ClubDashboardCache with only its injected collaborators as fields, so calls on one
 * instance share no data except what is stored in Realm.
 */
class RealmClubDashboardEntityStore @Inject constructor(
    private val realmProvider: Provider<Realm>,
    private val localDateMapper: DateToLocalDateMapper,
    private val listToRealmListMapper: ListToRealmListMapper
) :
    ClubDashboardCache {

    /**
     * Each type goes through its own transaction, so the seven types commit separately, not as one
     * unit. A failing type rolls back only its own transaction; the types before it stay
     * committed.
     */
    override fun saveClubDashboard(federationId: String, fromDate: LocalDate, toDate: LocalDate, entity: ClubDashboardEntity) {
        saveAndDeletePrevious<MatchResultEntity>(federationId, fromDate, toDate, entity.matchResults)
        saveAndDeletePrevious<TrainingEntity>(federationId, fromDate, toDate, entity.trainings)
        saveAndDeletePrevious<DutyTileEntity>(federationId, fromDate, toDate, entity.duties)
        saveAndDeletePrevious<MatchEntity>(federationId, fromDate, toDate, entity.matches)
        saveAndDeletePrevious<TeamEventEntity>(federationId, fromDate, toDate, entity.teamEvents)
        saveAndDeletePrevious<AgendaTileEntity>(federationId, fromDate, toDate, entity.agendas)
        saveAndDeletePrevious<MatchUmpireEntity>(federationId, fromDate, toDate, entity.umpireMatches)
    }

    // Replaces the stored items of the federation within the date range by the given list in one transaction.
    private inline fun <reified T : RealmModel> saveAndDeletePrevious(
        federationId: String,
        fromDate: LocalDate,
        toDate: LocalDate,
        list: RealmList<T>
    ) {
        // A new Realm instance is taken for each type instead of reusing one across the seven
        // saves.
        realmProvider
            .get()
            .tapClose {
                // The delete runs before the copy so that rows in the range that are missing from
                // the new list are removed, not kept beside the new ones. Because both steps are
                // in the same transaction, readers never see the range empty between them.
                this.executeTransaction { realm ->
                    realm.where(T::class.java)
                        .filterFederationId(federationId)
                        .between("date", localDateMapper.reverse(fromDate), localDateMapper.reverse(toDate))
                        .findAll()
                        .deleteAllFromRealm()
                    // Inserts the new rows, or overwrites existing rows that have the same primary
                    // key.
                    realm.copyToRealmOrUpdate(list)
                }
            }
    }

    override fun getClubDashboard(federationId: String, fromDate: LocalDate, toDate: LocalDate): Observable<Result<ClubDashboardEntity, Throwable>> {
        // Any throwable from the queries or the mapping is caught and sent as Result.Error, so the
        // returned Observable emits exactly one item and does not signal an error itself.
        return try {
            // Each call uses the same federation and inclusive date filter that
            // saveAndDeletePrevious deletes with, so a read returns exactly the range that a save
            // replaces.
            val matchResults = this.findAllRaw<MatchResultEntity>(federationId, fromDate, toDate)
            val trainings = this.findAllRaw<TrainingEntity>(federationId, fromDate, toDate)
            val duties = this.findAllRaw<DutyTileEntity>(federationId, fromDate, toDate)
            val matches = this.findAllRaw<MatchEntity>(federationId, fromDate, toDate)
            val teamEvents = this.findAllRaw<TeamEventEntity>(federationId, fromDate, toDate)
            val agendas = this.findAllRaw<AgendaTileEntity>(federationId, fromDate, toDate)
            val umpireMatches = this.findAllRaw<MatchUmpireEntity>(federationId, fromDate, toDate)

            // The detached lists are turned into RealmLists because ClubDashboardEntity holds its
            // collections as RealmLists, the same type that saveClubDashboard passes on.
            val matchResultRealmList: RealmList<MatchResultEntity> = listToRealmListMapper.changeListToRealmList(matchResults)
            val trainingRealmList: RealmList<TrainingEntity> = listToRealmListMapper.changeListToRealmList(trainings)
            val dutyRealmList: RealmList<DutyTileEntity> = listToRealmListMapper.changeListToRealmList(duties)
            val matchRealmList: RealmList<MatchEntity> = listToRealmListMapper.changeListToRealmList(matches)
            val teamEventRealmList: RealmList<TeamEventEntity> = listToRealmListMapper.changeListToRealmList(teamEvents)
            val agendaRealmList: RealmList<AgendaTileEntity> = listToRealmListMapper.changeListToRealmList(agendas)
            val umpireMatchRealmList: RealmList<MatchUmpireEntity> = listToRealmListMapper.changeListToRealmList(umpireMatches)

            // Items without a date are skipped. maxByOrNull gives null for an empty list, and
            // listOfNotNull below then drops it.
            val latestMatchResultUpdateDateTime = matchResults.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestTrainingUpdateDateTime = trainings.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestDutyUpdateDateTime = duties.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestMatchUpdateDateTime = matches.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestTeamEventUpdateDateTime = teamEvents.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestAgendaUpdateDateTime = agendas.mapNotNull { it.date }.maxByOrNull { it.time }
            val latestUmpireMatchUpdateDateTime = umpireMatches.mapNotNull { it.date }.maxByOrNull { it.time }

            // Takes the newest of the per-type maxima, for example times 100, 250 and two empty
            // types give 250. If every type is empty or has no dates, it falls back to the current
            // time.
            val mostRecentUpdateOverall = listOfNotNull(
                latestMatchResultUpdateDateTime,
                latestTrainingUpdateDateTime,
                latestDutyUpdateDateTime,
                latestMatchUpdateDateTime,
                latestTeamEventUpdateDateTime,
                latestAgendaUpdateDateTime,
                latestUmpireMatchUpdateDateTime
            ).maxByOrNull { it.time } ?: Date()

            // These queries have no federation or date filter, so they look at every stored row of
            // each type. For an empty table maximumDate returns null, which listOfNotNull drops.
            // If all seven are null, toDate converted to a Date is used.
            var latestAvailableEndDate = listOfNotNull(
                realmProvider
                    .get()
                    .tapClose {
                        this.where(MatchResultEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(TrainingEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(DutyTileEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(MatchEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(TeamEventEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(AgendaTileEntity::class.java).maximumDate("date")
                    },
                realmProvider
                    .get()
                    .tapClose {
                        this.where(MatchUmpireEntity::class.java).maximumDate("date")
                    }
            )
                .maxByOrNull { it.time } ?: localDateMapper.reverse(toDate)

            val clubDashboard = ClubDashboardEntity(
                federationId,
                matchResultRealmList,
                trainingRealmList,
                dutyRealmList,
                matchRealmList,
                teamEventRealmList,
                agendaRealmList,
                umpireMatchRealmList,
                mostRecentUpdateOverall,
                latestAvailableEndDate,
                true
            )

            // Wraps the assembled entity in Result.Success as the only emitted item; the work
            // above runs right away, not when someone subscribes.
            Observable.just<Result<ClubDashboardEntity, Throwable>>(Result.Success(clubDashboard))
        } catch (throwable: Throwable) {
            Observable.just<Result<ClubDashboardEntity, Throwable>>(Result.Error(throwable))
        }
    }

    /**
     * Returns unmanaged copies through copyFromRealm, so the objects can still be read after the
     * Realm instance used for the query is closed by tapClose.
     */
    private inline fun <reified T : RealmModel> findAllRaw(
        federationId: String,
        fromDate: LocalDate,
        toDate: LocalDate
    ): List<T> = realmProvider
        .get()
        .tapClose {
            this.copyFromRealm(
                this.where(T::class.java)
                    .filterFederationId(federationId)
                    .between("date", localDateMapper.reverse(fromDate), localDateMapper.reverse(toDate))
                    .findAll()
            )
        }
}
