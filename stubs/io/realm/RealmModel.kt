// Stand-in for Realm's Java SDK (not served here): the marker of a stored class.
package io.realm

interface RealmModel
