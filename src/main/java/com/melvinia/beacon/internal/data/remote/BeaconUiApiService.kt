/*
 * Declares the Retrofit calls to the support service: Beacon config, docs search and articles,
 * customer identity, conversations with their threads and attachments, push registration and chat
 * tokens. Relative paths resolve against the Retrofit base URL, while three calls take a full URL.
 * Suspend methods that return a body throw HttpException on a non-2xx status, while those
 * returning Response leave the status check to the caller. Calls acting for a customer take an
 * Authorization header, and some also send a device id header.
 */
package com.melvinia.beacon.internal.data.remote

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.ArticleSuggestionsResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.RegisterPushTokenRequestBodyApi
import com.melvinia.beacon.internal.core.model.SubscribePushRequestBodyApi
import com.melvinia.beacon.internal.domain.model.AgentsApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsCountApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomFieldApi
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import com.melvinia.beacon.internal.domain.model.TokenApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The support service's HTTP API, as BeaconRemoteDataSource calls it; `beacons/{beaconId}` scopes a call to one Beacon. */
interface BeaconUiApiService {
    /**
     * The full URL is passed in, so the base URL plays no part; a non-2xx status throws since the
     * body is returned directly.
     */
    @GET
    suspend fun beacon(@Url url: String): BeaconConfigApi

    /**
     * Returns an unstarted Call, so nothing is sent until the caller executes or enqueues it.
     */
    @GET
    fun suggestions(@Url url: String): Call<ArticleSuggestionsResponseApi>

    /**
     * Like beacon, takes a complete URL.
     */
    @GET
    suspend fun agents(@Url url: String): AgentsApi

    /**
     * Retrofit URL-encodes the query; page picks which page of results comes back.
     */
    @GET("beacons/{beaconId}/docs/search")
    fun search(@Path("beaconId") beaconId: String, @Query("query") query: String, @Query("page") page: Int): Call<ArticleSearchResponseApi>

    /**
     * A Call as well, sending the device id header with each article read.
     */
    @GET("beacons/{beaconId}/docs/articles/{id}")
    fun article(@Path("beaconId") beaconId: String, @Path("id") id: String, @Header("Beacon-Device-ID") deviceId: String): Call<ArticleDetailsApi>

    /**
     * Returns Response<Unit> so the caller checks the status; there is no body to read.
     */
    @POST("beacons/{beaconId}/docs/articles/{id}/feedback")
    suspend fun articleFeedback(@Path("beaconId") beaconId: String, @Path("id") id: String, @Header("Beacon-Device-ID") deviceId: String, @Body body: ArticleFeedbackBodyApi): Response<Unit>

    @GET("beacons/{beaconId}/custom-fields")
    suspend fun customFields(@Path("beaconId") beaconId: String): CustomFieldApi

    /**
     * auth is sent verbatim as the Authorization header, so any scheme prefix must already be in
     * it; the same holds for every call below taking auth.
     */
    @PUT("beacons/{beaconId}/customer")
    suspend fun identifyCustomer(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Body body: CustomerBody): CustomerStatusApi

    /**
     * Wrapped in Response, so a non-2xx status doesn't throw here.
     */
    @GET("beacons/{beaconId}/conversations/count")
    suspend fun conversationsCount(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String): Response<BeaconConversationsCountApi>

    /**
     * Paged by the page query parameter, like conversationThreads.
     */
    @GET("beacons/{beaconId}/conversations")
    suspend fun conversations(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Query("page") page: Int): BeaconConversationsApi

    @GET("beacons/{beaconId}/conversations/{id}")
    suspend fun conversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String): ConversationApi

    @GET("beacons/{beaconId}/conversations/{id}/threads")
    suspend fun conversationThreads(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String, @Query("page") page: Int): ConversationThreadsApi

    /**
     * Create, reply, mark-read and subscribe all return Response<Unit>; the caller reads
     * isSuccessful.
     */
    @POST("beacons/{beaconId}/conversations")
    suspend fun createConversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Body body: ConversationBody): Response<Unit>

    @POST("beacons/{beaconId}/conversations/{id}/replies")
    suspend fun sendReply(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String, @Body body: ConversationReplyBody): Response<Unit>

    @PUT("beacons/{beaconId}/conversations/{id}/threads/{threadId}/read")
    suspend fun markConversationThreadAsRead(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String, @Path("threadId") threadId: String): Response<Unit>

    @POST("beacons/{beaconId}/conversations/{id}/subscriptions")
    suspend fun subscribeToConversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String, @Body body: SubscribePushRequestBodyApi): Response<Unit>

    /**
     * Returns the raw ResponseBody, which the caller must read and close to release the
     * connection.
     */
    @GET("beacons/{beaconId}/conversations/{id}/attachments/{attachmentId}")
    suspend fun downloadThreadAttachment(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("id") id: String, @Path("attachmentId") attachmentId: String): ResponseBody

    /**
     * The one attachment call with neither Authorization nor a Beacon scope.
     */
    @GET("attachments/{id}")
    suspend fun downloadAttachment(@Path("id") id: String): ResponseBody

    @Multipart
    @POST("beacons/{beaconId}/attachments")
    suspend fun uploadAttachment(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Part file: MultipartBody.Part): Response<Unit>

    /**
     * Sends the app and device ids as headers beside the token body.
     */
    @PUT("beacons/{beaconId}/push-token")
    suspend fun registerPushToken(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Header("Beacon-App-ID") appId: String, @Header("Beacon-Device-ID") installationId: String, @Body body: RegisterPushTokenRequestBodyApi): Response<Unit>

    /**
     * Takes no Authorization, only the Beacon and device id.
     */
    @GET("beacons/{beaconId}/chat/token")
    suspend fun anonymousChatToken(@Path("beaconId") beaconId: String, @Header("Beacon-Device-ID") deviceId: String): TokenApi

    /**
     * Scoped to one conversation and sent with Authorization and the device id.
     */
    @GET("beacons/{beaconId}/conversations/{id}/chat/token")
    suspend fun chatToken(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Header("Beacon-Device-ID") deviceId: String, @Path("id") id: String): TokenApi
}
