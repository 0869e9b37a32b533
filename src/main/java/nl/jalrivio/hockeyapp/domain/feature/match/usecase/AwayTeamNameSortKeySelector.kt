package nl.jalrivio.hockeyapp.domain.feature.match.usecase

import nl.jalrivio.hockeyapp.domain.feature.match.MatchDetail

/**
 * Selects the away team name as a sort key.
 */
private object AwayTeamNameSortKeySelector : (MatchDetail) -> String? {
    /**
     * Null when the away team is absent; a sort on this key must accept null.
     */
    override fun invoke(matchDetail: MatchDetail) = matchDetail.awayTeam?.name
}
