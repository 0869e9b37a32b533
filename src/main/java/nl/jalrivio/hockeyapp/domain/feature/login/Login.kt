package nl.jalrivio.hockeyapp.domain.feature.login

/**
 * A successful login: the club and, unless logged in as a guest, the club member.
 */
data class Login(val clubId: String, val clubMemberId: String?)
