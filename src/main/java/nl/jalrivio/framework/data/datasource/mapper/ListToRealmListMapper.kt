package nl.jalrivio.framework.data.datasource.mapper

import io.realm.RealmList
import javax.inject.Inject

/**
 * Puts a list's items in a RealmList, the list type of stored to-many fields.
 */
class ListToRealmListMapper @Inject constructor() {
    fun <T> changeListToRealmList(list: List<T>): RealmList<T> = RealmList<T>().apply { addAll(list) }
}
