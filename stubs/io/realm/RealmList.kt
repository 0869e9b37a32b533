// Stand-in for Realm's Java SDK: the list type of stored to-many fields, a plain ArrayList here.
package io.realm

class RealmList<E>(vararg items: E) : ArrayList<E>(items.toList())
