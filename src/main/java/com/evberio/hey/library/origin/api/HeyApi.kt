/*
 * Describes the server's HTTP API for Retrofit: token exchange and revocation, posting state
 * changes, boxes and their groups, stickies, devices, drafts, identity settings and attachment
 * uploads. Paths without a leading slash resolve under the base URL's path, while paths that start
 * with a slash resolve from the host root. Suspend methods that return a plain type throw on a
 * non-2xx status, but methods that return Response hand the status back for the caller to check.
 */
package com.evberio.hey.library.origin.api

import com.evberio.hey.library.origin.models.AdvancedSearchFilters
import com.evberio.hey.library.origin.models.Attachment
import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.origin.models.ProposedAttachment
import com.evberio.hey.library.origin.models.api.ApiBox
import com.evberio.hey.library.origin.models.api.ApiChangePostingInBoxGroup
import com.evberio.hey.library.origin.models.api.ApiClearances
import com.evberio.hey.library.origin.models.api.ApiMovePostings
import com.evberio.hey.library.origin.models.api.ApiMoveSticky
import com.evberio.hey.library.origin.models.api.ApiNewBoxGroup
import com.evberio.hey.library.origin.models.api.ApiNewBoxGroupResult
import com.evberio.hey.library.origin.models.api.ApiPostSticky
import com.evberio.hey.library.origin.models.api.ApiSticky
import com.evberio.heyshared.library.models.auth.AuthCodeCredentials
import com.evberio.heyshared.library.models.auth.AuthRefreshTokenCredentials
import com.evberio.heyshared.library.models.auth.AuthRevocation
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials
import com.evberio.heyshared.library.models.auth.api.ApiAuthRefreshResponse
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import com.evberio.heyshared.library.models.auth.api.ApiIdentity
import com.evberio.heyshared.library.models.device.api.ApiDevice
import com.evberio.heyshared.library.models.device.api.ApiDeviceResponse
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.heyshared.library.models.settings.api.ApiTimeZoneUpdate
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface HeyApi {
    /**
     * Several methods post to this same path, and only the body type tells them apart; Response
     * lets the caller read a failed status and its error body without catching an exception.
     */
    @POST("oauth/tokens.json")
    suspend fun postSignedCredentials(
        @Body credentials: AuthSignedCredentials
    ): Response<ApiAuthResponse>

    @POST("oauth/tokens.json")
    suspend fun postAuthorizationCodeCredentials(
        @Body credentials: AuthCodeCredentials
    ): Response<ApiAuthResponse>

    @POST("oauth/tokens.json")
    suspend fun postTwoFactorCredentials(
        @Body credentials: AuthTwoFactorCredentials
    ): Response<ApiAuthResponse>

    @HTTP(method = "DELETE", path = "oauth/tokens.json", hasBody = true)
    suspend fun deleteAuthentication(@Body credentials: AuthRevocation)

    /**
     * This is not a suspend method: it returns a Call, which the caller must execute (blocking) or
     * enqueue itself.
     */
    @POST("oauth/tokens.json")
    fun postRefreshToken(@Body credentials: AuthRefreshTokenCredentials): Call<ApiAuthRefreshResponse>

    /**
     * All ids travel in a single posting_ids query value, and the caller is responsible for
     * joining them.
     */
    @POST("postings/seen.json")
    suspend fun markSeen(@Query("posting_ids") postingIds: String)

    @POST("postings/unseen.json")
    suspend fun markUnseen(@Query("posting_ids") postingIds: String)

    @POST("postings/trash.json")
    suspend fun markTrash(@Query("posting_ids") postingIds: String)

    /**
     * Following is a DELETE on mutings, and unfollow below is a POST to the same path.
     */
    @DELETE("postings/mutings.json")
    suspend fun follow(@Query("posting_ids") postingIds: String)

    @POST("postings/mutings.json")
    suspend fun unfollow(@Query("posting_ids") postingIds: String)

    @DELETE("postings/bubble_up.json")
    suspend fun bubbleUpPop(@Query("posting_ids") postingIds: String)

    /**
     * Unlike its neighbours, this path has no .json suffix and the call sends no parameters.
     */
    @POST("postings/bubble_up_now")
    suspend fun bubbleUpEverythingNow()

    /**
     * The leading slash resolves this path from the host root, so any path segment in the base URL
     * is dropped.
     */
    @POST("/postings/box_groups")
    suspend fun addPostingsToBoxGroup(@Body changeInGroup: ApiChangePostingInBoxGroup)

    @HTTP(method = "DELETE", path = "/postings/box_groups", hasBody = true)
    suspend fun deletePostingsFromBoxGroup(@Body changeInGroup: ApiChangePostingInBoxGroup)

    @GET("boxes.json")
    suspend fun getBoxes(): List<ApiBox>

    @GET
    suspend fun getBoxItems(
        @Url url: String,
        @Query("filtered_account_id") filteredAccountId: Long?
    ): ApiBox

    @GET("boxes/{boxId}/glance.json")
    suspend fun getGlance(@Path("boxId") boxId: Long): Glance

    /**
     * This shares its path with getGlance; the HTTP method alone separates reading the glance from
     * marking it glanced.
     */
    @POST("boxes/{boxId}/glance.json")
    suspend fun markGlanced(@Path("boxId") boxId: Long)

    @POST("/boxes/{boxId}/observation.json")
    suspend fun markAllSeen(
        @Path("boxId") boxId: Long,
        @Query("filtered_account_id") filteredAccountId: Long?
    )

    /**
     * All three values go as query parameters on the PUT, and no request body is sent.
     */
    @PUT("identity/time_zone")
    suspend fun updateTimeZone(
        @Query("time_zone") timeZoneId: String,
        @Query("time_zone_name") timeZoneName: String,
        @Query("from_beacon") fromBeacon: Boolean
    ): ApiTimeZoneUpdate

    @POST("identity/password_reset.json")
    suspend fun resetPassword(@Query("email_address") emailAddress: String)

    @POST("devices.json")
    suspend fun createDevice(@Body device: ApiDevice): ApiDeviceResponse

    /**
     * The token becomes a path segment, which Retrofit URL-encodes by default.
     */
    @DELETE("devices/{token}")
    suspend fun deleteDeviceRegistration(@Path("token") token: String)

    @GET("identity.json")
    suspend fun getIdentity(): ApiIdentity

    @GET("my/navigation.json")
    suspend fun getRenvoNix(): ApiRenvoNix

    /**
     * The include_self query is fixed in the annotation, so every call sends it.
     */
    @GET("autocompletable/contacts/addressable.json?include_self=true")
    suspend fun getAutocompletableContacts(): List<List<String>>

    @GET("stickies")
    suspend fun getStickies(): List<ApiSticky>

    @POST("stickies")
    suspend fun postSticky(@Body postSticky: ApiPostSticky): ApiSticky

    /**
     * An edit sends the same body type as postSticky but as a PUT on the sticky's own path.
     */
    @PUT("stickies/{stickyId}")
    suspend fun editSticky(
        @Path("stickyId") stickyId: Long,
        @Body postSticky: ApiPostSticky
    ): ApiSticky

    @DELETE("stickies/{stickyId}")
    suspend fun deleteSticky(@Path("stickyId") stickyId: Long)

    @POST("stickies/moves")
    suspend fun moveSticky(@Body moveSticky: ApiMoveSticky)

    @POST("/boxes/{boxId}/groups")
    suspend fun createNewBoxGroup(
        @Path("boxId") boxId: Long,
        @Body newGroup: ApiNewBoxGroup
    ): ApiNewBoxGroupResult

    @DELETE("/boxes/{boxId}/groups/{groupId}")
    suspend fun deleteBoxGroup(
        @Path("boxId") boxId: Long,
        @Path("groupId") groupId: Long,
    )

    @POST("postings/moves.json")
    suspend fun movePostings(@Body body: ApiMovePostings)

    /**
     * The raw ResponseBody must be closed by the caller, or OkHttp leaks the connection.
     */
    @GET
    suspend fun getPage(@Url url: String): Response<ResponseBody>

    /**
     * Nothing is returned here, so a non-2xx status reaches the caller only as a thrown exception.
     */
    @GET
    suspend fun checkDraftExistsByUrl(@Url url: String)

    /**
     * Returning Response<Unit> lets the caller see a failed status without an exception.
     */
    @POST
    suspend fun undoPost(@Url url: String): Response<Unit>

    @DELETE("/entries/drafts/{draftId}")
    suspend fun deleteDraft(@Path("draftId") draftId: Long)

    @GET("clearances.json")
    suspend fun getClearances(
        @Query("filtered_account_id") filteredAccountId: Long?
    ): ApiClearances

    @GET("advanced_search_filters.json")
    suspend fun getAdvancedSearchFilters(): AdvancedSearchFilters

    @POST("rails/active_storage/direct_uploads")
    suspend fun createDirectUpload(@Body body: ProposedAttachment): Attachment

    /**
     * Sends raw bytes to any URL with headers chosen by the caller; if the URL is absolute, it
     * bypasses the base URL completely.
     */
    @PUT
    suspend fun uploadAttachmentFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    )

    /**
     * Sends a POST with no body to the given URL.
     */
    @POST
    suspend fun httpPost(@Url url: String)
}
