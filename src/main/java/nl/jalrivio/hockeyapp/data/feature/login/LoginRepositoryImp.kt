/*
 * Implements the login repository by passing login, guest login and password reset straight to the
 * login store, and keeps a local history of logins in a cache. One mapper converts history entries
 * between domain and cache forms in both directions, and saving stamps each entry with the current
 * time.
 */
package nl.jalrivio.hockeyapp.data.feature.login

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.Date

import javax.inject.Inject

import nl.jalrivio.hockeyapp.data.feature.login.datasource.LoginStore
import nl.jalrivio.hockeyapp.data.feature.login.datasource.local.CurrentMemberLogout
import nl.jalrivio.hockeyapp.data.feature.login.datasource.local.LoginCache
import nl.jalrivio.hockeyapp.data.feature.login.mapper.HistoryLoginMapper
import nl.jalrivio.hockeyapp.domain.feature.login.HistoryLogin
import nl.jalrivio.hockeyapp.domain.feature.login.Login
import nl.jalrivio.hockeyapp.domain.feature.login.LoginRepository
import nl.jalrivio.hockeyapp.domain.feature.login.usecase.ResetPasswordParameters

class LoginRepositoryImp @Inject constructor(private val loginStore: LoginStore,
        private val currentMemberLogout: CurrentMemberLogout,
        private val loginCache: LoginCache,
        private val historyLoginMapper: HistoryLoginMapper) : LoginRepository {

    override fun login(clubId: String, clubMemberLisaId: String, password: String): Observable<Login> {
        return loginStore.login(clubId, clubMemberLisaId, password)
    }

    override fun loginAsGuest(clubId: String): Observable<Login> {
        return loginStore.loginAsGuest(clubId)
    }

    /**
     * An error from deleting tokens becomes true, so the local member logout in the map step still
     * runs; the emitted Boolean is whatever that local logout returns.
     */
    override fun logout(): Observable<Boolean> {
        return loginStore.deleteTokens()
                .onErrorReturn { true }
                .map {
                    currentMemberLogout.logout()
                }
    }

    override fun resetPassword(resetPasswordParameters: ResetPasswordParameters): Observable<Boolean> {
        return loginStore.resetPassword(resetPasswordParameters)
    }

    /**
     * openedAt is set to the current epoch milliseconds on the mapped entry before it is saved.
     */
    override fun saveHistoryLogin(historyLogin: HistoryLogin): Completable {
        return loginCache.saveHistoryLogin(
                historyLoginMapper.transform(historyLogin)
                        .apply { this.openedAt = Date().time })
    }

    /**
     * No openedAt is set here, unlike when saving.
     */
    override fun removeHistoryLogin(historyLogin: HistoryLogin): Completable {
        return loginCache.removeHistoryLogin(historyLoginMapper.transform(historyLogin))
    }

    override fun getHistoryLoginList(): Observable<List<HistoryLogin>> {
        return loginCache.getHistoryLoginList()
                .map {
                    // reverse converts each emitted cached list back to domain objects in one
                    // call.
                    historyLoginMapper.reverse(it)
                }
    }
}
