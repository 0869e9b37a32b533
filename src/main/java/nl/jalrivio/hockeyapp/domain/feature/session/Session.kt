package nl.jalrivio.hockeyapp.domain.feature.session

/**
 * The open session: the club, the logged-in member (null for a guest) and the back end's token.
 */
data class Session(val clubId: String, val clubMemberId: String?, val token: String)
