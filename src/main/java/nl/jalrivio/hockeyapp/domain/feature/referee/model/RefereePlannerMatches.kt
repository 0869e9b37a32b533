package nl.jalrivio.hockeyapp.domain.feature.referee.model

/** The matches of a planner page, with the lowest and highest referee level of the club. */
data class RefereePlannerMatches(val matches: List<MatchReferee>, val minRefereeLevel: Int, val maxRefereeLevel: Int)
