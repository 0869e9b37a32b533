// Stand-in for Realm's Java SDK: the rows a query found, removable from the store they came from.
package io.realm

class RealmResults<E : RealmModel> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>,
    rows: List<E>
) : ArrayList<E>(rows) {

    /**
     * Returns true even when empty, unlike Realm.
     */
    fun deleteAllFromRealm(): Boolean {
        realm.delete(clazz, this)
        clear()
        return true
    }
}
