package nl.jalrivio.hockeyapp.domain.feature.match.usecase

import nl.jalrivio.hockeyapp.domain.feature.match.MatchDetail

/**
 * Selects the away team name for sorting.
 */
private object AwayTeamNameSelector : (MatchDetail) -> String? {
    /**
     * Yields null when no away team is set, so sorting by this key must handle null.
     */
    override fun invoke(matchDetail: MatchDetail) = matchDetail.awayTeam?.name
}
