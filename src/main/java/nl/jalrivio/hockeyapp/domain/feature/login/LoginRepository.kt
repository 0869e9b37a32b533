/*
 * The member login takes a club id, clubMemberLisaId and password, and the guest login takes only
 * a club id; both emit a Login. Logout and password reset emit a Boolean, while remembered logins
 * are saved and removed as Completables.
 */
package nl.jalrivio.hockeyapp.domain.feature.login

import io.reactivex.Completable
import io.reactivex.Observable
import nl.jalrivio.hockeyapp.domain.feature.login.usecase.ResetPasswordParameters

/**
 * Logging in and out of the club's back end, and the logins remembered on this device.
 */
interface LoginRepository {
    fun login(clubId: String, clubMemberLisaId: String, password: String): Observable<Login>
    fun loginAsGuest(clubId: String): Observable<Login>
    fun logout(): Observable<Boolean>
    fun resetPassword(resetPasswordParameters: ResetPasswordParameters): Observable<Boolean>
    fun saveHistoryLogin(historyLogin: HistoryLogin): Completable
    fun removeHistoryLogin(historyLogin: HistoryLogin): Completable
    fun getHistoryLoginList(): Observable<List<HistoryLogin>>
}
