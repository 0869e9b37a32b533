// Stand-in for Realm's Java SDK: the base class of stored entities.
package io.realm

/**
 * Has none of RealmObject's methods, such as deleteFromRealm or isValid.
 */
abstract class RealmObject : RealmModel
