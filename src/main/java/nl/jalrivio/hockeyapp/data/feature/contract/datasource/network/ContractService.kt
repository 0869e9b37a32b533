/*
 * Retrofit interface for the contract endpoints, each returning an RxJava 2 type through the
 * adapter NetworkModule installs; the paths resolve against the Retrofit base URL. The reply
 * classes below are plain holders that Gson fills by field name.
 */
package nl.jalrivio.hockeyapp.data.feature.contract.datasource.network

import io.reactivex.Completable
import io.reactivex.Observable
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.local.ContractEntity
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.local.ContractRegisteredHoursEntity
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisterHourTeamsAndTypes
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHoursFee
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The back end's contract endpoints; instants are ISO 8601 UTC, the fee's range and the date local. */
interface ContractService {
    @GET("contracts/{contractId}")
    fun getContract(@Path("contractId") contractId: String): Observable<ContractDetailResponse>

    /**
     * contractId goes in the path, while recent, page and size go in the query string.
     */
    @GET("contracts/{contractId}/hours")
    fun getRegisteredHours(
        @Path("contractId") contractId: String,
        @Query("recent") recent: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<ContractRegisteredHoursPageResponse>

    /**
     * Returns the domain type straight from the JSON, with no mapper in between.
     */
    @GET("contract-hours/teams-and-types")
    fun getTeamsAndTypes(@Query("date") date: String): Observable<ContractRegisterHourTeamsAndTypes>

    @GET("contracts/{contractId}/fee")
    fun getFee(@Path("contractId") contractId: String, @Query("start") start: String, @Query("end") end: String): Observable<ContractRegisteredHoursFee>

    @POST("contracts/{contractId}/hours")
    fun registerHours(@Path("contractId") contractId: String, @Body request: ContractHoursRequest): Observable<ContractHoursRegisteredResponse>

    /**
     * As a Completable, a successful status completes with no value and any body is ignored; a
     * failing status arrives as an error.
     */
    @PUT("contracts/{contractId}/hours/{contractHourId}")
    fun updateHours(
        @Path("contractId") contractId: String,
        @Path("contractHourId") contractHourId: String,
        @Body request: ContractHoursRequest
    ): Completable
}

/** The contract with the member's IBAN and its totals (totalTime in minutes). */
class ContractDetailResponse(val contract: ContractEntity, val iban: String?, val currency: String, val totalTime: Long, val totalPaid: Double)

/**
 * items are entities that Gson fills directly; currentPage and lastPage feed PaginatedCollection.
 */
class ContractRegisteredHoursPageResponse(val items: List<ContractRegisteredHoursEntity>, val currentPage: Int, val lastPage: Int)

/**
 * start and end are the strings ContractRepositoryImp builds; with default settings Gson leaves a
 * null trainingId or comment out of the JSON body.
 */
class ContractHoursRequest(val start: String, val end: String, val typeId: String, val teamId: String, val trainingId: String?, val comment: String?)

/**
 * Only the new hour record's id is read from the POST reply.
 */
class ContractHoursRegisteredResponse(val id: String)
