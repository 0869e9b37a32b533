/*
 * Declares reading and writing the member's custom fields as RxJava Observables.
 */
package nl.jalrivio.hockeyapp.domain.feature.customfields

import io.reactivex.Observable

/** The logged-in member's custom fields at the back end. */
interface CustomFieldsRepository {
    /**
     * Emits all of the member's fields as one list.
     */
    fun getCustomFields(): Observable<List<CustomField>>

    /** Stores the value, in the form CustomField.answer gives, as the field's answer. */
    fun updateCustomField(customFieldId: String, value: String): Observable<Any>
}
