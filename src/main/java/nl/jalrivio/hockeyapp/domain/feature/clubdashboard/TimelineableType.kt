package nl.jalrivio.hockeyapp.domain.feature.clubdashboard

/** The kind of item a club dashboard timeline tile shows. */
enum class TimelineableType { AGENDA, DUTY, TEAM_EVENT, MATCH, MATCH_RESULT, MATCH_UMPIRE, TRAINING }
