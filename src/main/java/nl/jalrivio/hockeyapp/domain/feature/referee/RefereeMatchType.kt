package nl.jalrivio.hockeyapp.domain.feature.referee

/**
 * The page of the referee planner: all matches of the club, the member's own matches as referee,
 * or the matches of the teams whose referees the member assigns.
 */
enum class RefereeMatchType { ALL, MINE, TEAM }
