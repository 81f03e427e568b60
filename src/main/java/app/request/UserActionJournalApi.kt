/*
 * Declares the Retrofit endpoints for user action journals, each returning an RxJava Observable of
 * the parsed response. Every call takes the Authorization header value as its first argument and
 * sends an Accept header asking for JSON version 1.0. The two ack calls use paths under
 * /actions/userjournal, while the rest use /api/userjournal.
 */
package app.request

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalRequest
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface UserActionJournalApi {

    /**
     * Acknowledges journals selected by the filters query parameter; this POST carries no body.
     */
    @POST("/actions/userjournal/ack")
    @Headers("Accept:application/json;version:1.0")
    fun ackJournals(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String
    ): Observable<MeaninglessStatusResponse>

    /**
     * Acknowledges the single journal whose id fills the {id} path segment.
     */
    @POST("/actions/userjournal/{id}/ack")
    @Headers("Accept:application/json;version:1.0")
    fun ackJournal(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int
    ): Observable<MeaninglessStatusResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("/api/userjournal")
    fun getJournals(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String
    ): Observable<UserActionJournalsResponse>

    @DELETE("/api/userjournal/{id}")
    @Headers("Accept:application/json;version:1.0")
    fun deleteJournal(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int
    ): Observable<MeaninglessStatusResponse>

    /**
     * Same path as getJournals, with page and per_page added as query parameters.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/userjournal")
    fun getJournalsPage(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<UserActionJournalsResponse>

    /**
     * The request object is serialized as the JSON body.
     */
    @POST("/api/userjournal")
    @Headers("Accept:application/json;version:1.0")
    fun createJournal(
        @Header("Authorization") authorization: String,
        @Body createJournalRequest: UserActionJournalRequest
    ): Observable<UserActionJournalResponse>

    /**
     * Separate not_ack path, taking the same filters query as getJournals.
     */
    @GET("/api/userjournal/not_ack")
    @Headers("Accept:application/json;version:1.0")
    fun getUnackedJournals(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String
    ): Observable<UserActionJournalsResponse>

}
