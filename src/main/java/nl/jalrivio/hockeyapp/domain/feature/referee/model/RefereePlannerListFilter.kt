package nl.jalrivio.hockeyapp.domain.feature.referee.model

import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * The referee planner list's filter; null dates and levels leave that side open. Serializable, as
 * it travels in a Bundle.
 */
data class RefereePlannerListFilter(
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val showPastData: Boolean,
    val minRefereeLevel: Int?,
    val maxRefereeLevel: Int?,
    val onlyCurrentMemberRefereeLevel: Boolean
) : Serializable
