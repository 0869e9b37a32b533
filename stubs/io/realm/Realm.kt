// Stand-in for Realm's Java SDK (not served here): an in-memory store shared by every instance of
// this process. Objects are kept per class and replaced by the value of their @PrimaryKey field;
// what goes in and what comes out through copyFromRealm are copies, as with a real Realm.
package io.realm

import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Realm private constructor() : java.io.Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun executeTransaction(transaction: Transaction) {
        // A throwing transaction keeps its earlier writes here; Realm cancels them all.
        synchronized(store) { transaction.execute(this) }
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E {
        val copy = copy(obj)
        synchronized(store) {
            val rows = store.getOrPut(obj.javaClass) { mutableListOf() }
            val key = primaryKey(obj.javaClass)?.get(obj)
            // A class without @PrimaryKey is appended here; Realm throws IllegalArgumentException.
            val index = if (key == null) -1 else rows.indexOfFirst { primaryKey(it.javaClass)?.get(it) == key }
            if (index >= 0) rows[index] = copy else rows.add(copy)
        }
        // Returns the given object, not the stored copy that Realm returns, and needs no open
        // transaction, unlike Realm.
        return obj
    }

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>): List<E> = objects.map { copy(it) }

    fun <E : RealmModel> copyFromRealm(obj: E): E = copy(obj)

    fun deleteAll() {
        synchronized(store) { store.clear() }
    }

    /**
     * Does nothing; Realm releases its instance here.
     */
    override fun close() {}

    @Suppress("UNCHECKED_CAST")
    internal fun <E : RealmModel> rows(clazz: Class<E>): List<E> = synchronized(store) { store[clazz]?.toList() as List<E>? ?: emptyList() }

    internal fun <E : RealmModel> delete(clazz: Class<E>, objects: Collection<E>) {
        synchronized(store) { store[clazz]?.removeAll { row -> objects.any { it === row } } }
    }

    companion object {
        private val store = mutableMapOf<Class<*>, MutableList<Any>>()

        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()

        internal fun fieldValue(obj: Any, name: String): Any? = fields(obj.javaClass).first { it.name == name }.get(obj)

        private fun primaryKey(clazz: Class<*>): Field? = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        private fun fields(clazz: Class<*>): List<Field> =
            generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()

        /** A copy of the object: fields of stored classes and RealmLists are copied too. */
        @Suppress("UNCHECKED_CAST")
        private fun <E : Any> copy(obj: E): E {
            val constructor = obj.javaClass.getDeclaredConstructor().apply { isAccessible = true }
            val copy = constructor.newInstance()
            fields(obj.javaClass).forEach { field ->
                val value = field.get(obj)
                field.set(copy, when (value) {
                    is RealmModel -> copy(value)
                    is RealmList<*> -> RealmList<Any?>().apply { value.forEach { add(if (it is RealmModel) copy(it) else it) } }
                    else -> value
                })
            }
            return copy
        }
    }
}
