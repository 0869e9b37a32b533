/*
 * Wraps the two CustomFieldsRepository calls as use cases that only forward to it.
 */
package nl.jalrivio.hockeyapp.domain.feature.customfields.usecase

import io.reactivex.Observable
import javax.inject.Inject
import nl.jalrivio.framework.domain.base.UseCase
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomField
import nl.jalrivio.hockeyapp.domain.feature.customfields.CustomFieldsRepository

/** The logged-in member's custom fields. */
class GetCustomFields @Inject constructor(private val repository: CustomFieldsRepository) : UseCase<List<CustomField>, Unit>() {
    /**
     * The params are Unit, because fetching the fields needs no input.
     */
    override fun buildUseCaseObservable(params: Unit): Observable<List<CustomField>> = repository.getCustomFields()
}

/** Stores one custom field's new value. */
class UpdateCustomFields @Inject constructor(private val repository: CustomFieldsRepository) : UseCase<Any, UpdateCustomFields.Params>() {
    /**
     * value is passed on unchanged, so the caller must already have it in the form
     * CustomField.answer gives.
     */
    override fun buildUseCaseObservable(params: Params): Observable<Any> =
        repository.updateCustomField(params.customFieldId, params.value)

    data class Params(val customFieldId: String, val value: String)
}
