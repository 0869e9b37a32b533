/*
 * Realm model of a match task, keyed by id, with its name and the assignee's name, all nullable.
 */
package nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TaskEntity(
    @PrimaryKey var id: String? = null,
    var name: String? = null,
    var assigneeName: String? = null
) : RealmObject()
