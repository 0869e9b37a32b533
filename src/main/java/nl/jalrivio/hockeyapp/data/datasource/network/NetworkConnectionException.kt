package nl.jalrivio.hockeyapp.data.datasource.network

/**
 * A request the back end answered with an unsuccessful HTTP code, with the session's club and
 * member (null without a session).
 */
class NetworkConnectionException(
    val url: String,
    val code: Int,
    val clubId: String?,
    val clubMemberId: String?
) : Exception("HTTP $code for $url (club $clubId, member $clubMemberId)")
