// Stand-in for Realm's Java SDK: a query over the stored objects of one class, fields named as in
// the entity.
package io.realm

import java.util.Date

class RealmQuery<E : RealmModel> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = mutableListOf<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = where { Realm.fieldValue(it, fieldName) == value }

    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = where { Realm.fieldValue(it, fieldName) == value }

    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = where { Realm.fieldValue(it, fieldName) == value }

    /** Both ends inclusive; a row whose field is null does not match. */
    fun between(fieldName: String, from: Date, to: Date): RealmQuery<E> = where {
        (Realm.fieldValue(it, fieldName) as Date?)?.let { date -> !date.before(from) && !date.after(to) } ?: false
    }

    /**
     * The results are a snapshot taken now; Realm's RealmResults update live as the store changes.
     */
    fun findAll(): RealmResults<E> = RealmResults(realm, clazz, realm.rows(clazz).filter { row -> conditions.all { it(row) } })

    fun findFirst(): E? = findAll().firstOrNull()

    fun maximumDate(fieldName: String): Date? = findAll().mapNotNull { Realm.fieldValue(it, fieldName) as Date? }.maxOrNull()

    private fun where(condition: (E) -> Boolean): RealmQuery<E> = apply { conditions.add(condition) }
}
