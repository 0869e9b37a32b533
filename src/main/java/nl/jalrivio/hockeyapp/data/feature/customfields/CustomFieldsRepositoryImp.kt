/*
 * Reads and updates the signed-in member's custom fields through CustomFieldsService, mapping the
 * fetched entities to domain fields.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.network.CustomFieldValueRequest
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.network.CustomFieldsService
import nl.jalrivio.hockeyapp.data.feature.customfields.mapper.CustomFieldEntityToCustomFieldMapper
import nl.jalrivio.hockeyapp.data.feature.member.myMemberId
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomField
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldsRepository
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager

class CustomFieldsRepositoryImp @Inject constructor(
    private val customFieldsService: CustomFieldsService,
    private val sessionManager: SessionManager,
    private val mapper: CustomFieldEntityToCustomFieldMapper
) : CustomFieldsRepository {

    /**
     * defer waits until subscription to read myMemberId, so the session at that moment decides the
     * member, and anything it throws reaches the observer as onError.
     */
    override fun getCustomFields(): Observable<List<CustomField>> =
        Observable.defer { customFieldsService.getCustomFields(sessionManager.myMemberId()) }.map { mapper.transform(it) }

    override fun updateCustomField(customFieldId: String, value: String): Observable<Any> = Observable.defer {
        // The Completable carries no value, so its completion becomes a single true emission; an
        // error passes through as onError.
        customFieldsService.updateCustomField(sessionManager.myMemberId(), customFieldId, CustomFieldValueRequest(value))
            .toSingleDefault<Any>(true).toObservable()
    }
}
