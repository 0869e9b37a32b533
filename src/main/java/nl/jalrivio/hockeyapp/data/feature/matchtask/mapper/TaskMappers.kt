/*
 * Maps a task response to its Realm entity, and that entity to the domain Task, copying id, name
 * and assignee name unchanged.
 */
package nl.jalrivio.hockeyapp.data.feature.matchtask.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.local.TaskEntity
import nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.network.TaskResponse
import nl.jalrivio.hockeyapp.domain.feature.matchtask.Task

class TaskResponseToTaskEntityMapper @Inject constructor() : BaseMapper<TaskResponse, TaskEntity>() {
    /**
     * A null response id is copied into the entity's primary key field as null.
     */
    override fun transform(input: TaskResponse) = TaskEntity(input.id, input.name, input.assigneeName)
}

/** A null id throws NullPointerException. */
class TaskEntityToTaskMapper @Inject constructor() : BaseMapper<TaskEntity, Task>() {
    override fun transform(input: TaskEntity) = Task(input.id!!, input.name, input.assigneeName)
}
