/*
 * Declares the Retrofit chat calls: counting and fetching events, sending messages and
 * attachments, starting, ending and rating a chat, and authorising realtime channels. Chat calls
 * take an Authorization header, and all but the realtime call wrap results in Response, so callers
 * check the status themselves.
 */
package com.melvinia.beacon.internal.data.remote.chat

import okhttp3.MultipartBody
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

/** The support service's chat endpoints. */
interface ChatApiService {
    /**
     * ChatCountApi holds its counts in a map of string keys.
     */
    @GET("chats/{chatId}/events/count")
    suspend fun getCount(@Header("Authorization") auth: String, @Path("chatId") chatId: String): Response<ChatCountApi>

    /**
     * The message id rides in the path, so resending with the same id targets the same path.
     */
    @PUT("chats/{chatId}/messages/{messageId}")
    suspend fun addMessage(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Path("messageId") messageId: String,
        @Body body: AddMessageRequestBodyApi
    ): Response<ChatEnvelopeApi>

    /**
     * Each call uploads one part, and the answer is a single event.
     */
    @Multipart
    @POST("chats/{chatId}/attachments")
    suspend fun addAttachments(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Part part: MultipartBody.Part
    ): Response<ChatEventApi>

    @GET("chats/{chatId}/events/{eventId}")
    suspend fun getChatEvent(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Path("eventId") eventId: String
    ): Response<ChatEventApi>

    /**
     * The one call that authenticates with an API key header instead of Authorization.
     */
    @GET("beacons/{beaconId}/agents")
    suspend fun availableAgents(@Header("X-Api-Key") apiKey: String, @Path("beaconId") beaconId: String): Response<AgentsApi>

    @GET("chats/{chatId}")
    suspend fun getChat(@Header("Authorization") auth: String, @Path("chatId") chatId: String): Response<ChatEnvelopeApi>

    @POST("chats/{chatId}/end")
    suspend fun endChat(@Header("Authorization") auth: String, @Path("chatId") chatId: String): Response<ChatEnvelopeApi>

    @POST("chats/{chatId}/rating")
    suspend fun rateChat(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Body body: ChatRatingRequestBodyApi
    ): Response<Unit>

    /**
     * A Call rather than a suspend function, so it can be executed on the calling thread; the
     * reply maps each string key to its channel auth.
     */
    @POST("realtime/auth")
    fun pusherAuth(@Header("Authorization") auth: String, @Body body: MultipartBody): Call<Map<String, RealtimeChannelApi>>

    /**
     * A PUT on a chat id that the caller supplies.
     */
    @PUT("chats/{chatId}")
    suspend fun startChat(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Body body: StartChatRequestBodyApi
    ): Response<ChatEnvelopeApi>

    /**
     * Answers with a UserApi body rather than Unit.
     */
    @POST("chats/{chatId}/closed")
    suspend fun sendBeaconClosedEvent(@Header("Authorization") auth: String, @Path("chatId") chatId: String): Response<UserApi>

    /**
     * Pages of events; PaginationApi.hasMore tells whether another page follows.
     */
    @GET("chats/{chatId}/events")
    suspend fun getChatEvents(
        @Header("Authorization") auth: String,
        @Path("chatId") chatId: String,
        @Query("page") page: Int
    ): Response<ChatEventsResponseApi>
}
