package nl.jalrivio.hockeyapp.domain.feature.matchtask

/** A job around a match, such as keeping score, and who took it. */
data class Task(val id: String, val name: String?, val assigneeName: String?)
