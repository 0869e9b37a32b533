/*
 * Declares the Retrofit endpoints that read a member's custom fields as stored entities and write
 * the value of one field. Retrofit builds the implementation from these annotations, and the ids
 * in each path come from the method's arguments.
 */
package nl.jalrivio.hockeyapp.data.feature.customfields.datasource.network

import io.reactivex.Completable
import io.reactivex.Observable
import nl.jalrivio.hockeyapp.data.feature.customfields.datasource.local.CustomFieldEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The back end's endpoints of a member's custom fields, read straight into their entities. */
interface CustomFieldsService {
    @GET("members/{memberId}/customfields")
    fun getCustomFields(@Path("memberId") memberId: String): Observable<List<CustomFieldEntity>>

    /**
     * Completes without a value. The member and field ids fill the path, and the new value travels
     * in the body.
     */
    @PUT("members/{memberId}/customfields/{customFieldId}")
    fun updateCustomField(
        @Path("memberId") memberId: String,
        @Path("customFieldId") customFieldId: String,
        @Body request: CustomFieldValueRequest
    ): Completable
}

/**
 * Wraps the single value so the body is an object with one value field.
 */
data class CustomFieldValueRequest(val value: String)
