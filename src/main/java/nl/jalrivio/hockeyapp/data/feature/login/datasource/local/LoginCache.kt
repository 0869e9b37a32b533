/*
 * Saves, removes and lists remembered logins in the default Realm. Each call opens its own Realm
 * instance inside the Rx source and closes it with use.
 */
package nl.jalrivio.hockeyapp.data.feature.login.datasource.local

import io.reactivex.Completable
import io.reactivex.Observable
import io.realm.Realm
import javax.inject.Inject

/**
 * The logins remembered on this device, kept in Realm; saving one again replaces it.
 */
class LoginCache @Inject constructor() {

    fun saveHistoryLogin(entity: HistoryLoginEntity): Completable = Completable.fromAction {
        // Realm is opened inside the action, so the write runs on whichever scheduler subscribes.
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> realm.copyToRealmOrUpdate(entity) } }
    }

    fun removeHistoryLogin(entity: HistoryLoginEntity): Completable = Completable.fromAction {
        Realm.getDefaultInstance().use {
            // Deletes by id, so any entity with the matching id works; no match deletes nothing.
            it.executeTransaction { realm ->
                realm.where(HistoryLoginEntity::class.java).equalTo("id", entity.id).findAll().deleteAllFromRealm()
            }
        }
    }

    /** The most recently opened first. */
    fun getHistoryLoginList(): Observable<List<HistoryLoginEntity>> = Observable.fromCallable {
        // Copies the rows out of Realm before the instance closes, so the list stays usable
        // afterwards. Rows with a null openedAt sort last.
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(HistoryLoginEntity::class.java).findAll()).sortedByDescending { it.openedAt }
        }
    }
}
