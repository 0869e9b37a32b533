/*
 * Holds the referee planner models. Nearly every field, the Boolean flags included, is nullable,
 * so readers must handle null; MatchReferee's matchId is the one required value.
 */
package nl.jalrivio.hockeyapp.domain.feature.referee.model

import java.io.Serializable

/** The kinds of referee a match can ask for; a missing list or entry stays null. */
data class RefereeTypes(val types: List<Type>?) {
    /**
     * One kind of referee, with a nullable id and name.
     */
    data class Type(val id: String?, val name: String?)
}

/** A match that needs referees. Serializable, as it travels in a Bundle. */
data class MatchReferee(
    val matchId: String,
    val homeTeamName: String?,
    val awayTeamName: String?,
    val canAssignTeamReferees: Boolean?
) : Serializable

/** A team referee who can be assigned to a match. */
data class RefereeTeamReferee(
    val id: String?,
    val personName: String?,
    val refereeLevelName: String?,
    val canBeAssigned: Boolean?,
    val isAssigned: Boolean?
)
