package nl.jalrivio.hockeyapp.domain.feature.match.usecase

import nl.jalrivio.hockeyapp.domain.feature.match.MatchDetail

/**
 * Selects the home team name for sorting.
 */
private object HomeTeamNameSelector : (MatchDetail) -> String? {
    /**
     * Yields null when no home team is set, so sorting by this key must handle null.
     */
    override fun invoke(matchDetail: MatchDetail) = matchDetail.homeTeam?.name
}
