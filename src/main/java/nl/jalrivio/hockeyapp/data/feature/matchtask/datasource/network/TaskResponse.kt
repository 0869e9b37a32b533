/*
 * Network shape of a match task, in which every field may be absent.
 */
package nl.jalrivio.hockeyapp.data.feature.matchtask.datasource.network

data class TaskResponse(val id: String?, val name: String?, val assigneeName: String?)
