package nl.jalrivio.hockeyapp.domain.feature.login.usecase

/**
 * Who asks for a new password: the member's login id at the club.
 */
data class ResetPasswordParameters(val clubId: String, val clubMemberLisaId: String)
