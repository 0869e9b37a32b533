package nl.jalrivio.hockeyapp.domain.feature.match.usecase

import nl.jalrivio.hockeyapp.domain.feature.match.MatchDetail

/**
 * Selects the home team name as a sort key.
 */
private object HomeTeamNameSortKeySelector : (MatchDetail) -> String? {
    /**
     * Null when the home team is absent; a sort on this key must accept null.
     */
    override fun invoke(matchDetail: MatchDetail) = matchDetail.homeTeam?.name
}
