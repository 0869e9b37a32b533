/*
 * Copies a list's items, in order, into a new unmanaged RealmList.
 */
package nl.jalrivio.framework.data.datasource.mapper

import io.realm.RealmList
import javax.inject.Inject

/**
 * Puts a list's items in a RealmList, the list type of stored to-many fields; a missing list gives
 * an empty one.
 */
class ListToRealmListMapper @Inject constructor() {
    fun <T> changeListToRealmList(list: List<T>?): RealmList<T> = RealmList<T>().apply { list?.let { addAll(it) } }
}
