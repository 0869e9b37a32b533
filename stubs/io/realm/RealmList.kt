// Stand-in for Realm's Java SDK: the list type of stored to-many fields, a plain ArrayList here.
package io.realm

class RealmList<E>() : ArrayList<E>() {
    constructor(vararg items: E) : this() {
        addAll(items)
    }
}
