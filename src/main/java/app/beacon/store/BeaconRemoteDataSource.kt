/*
 * Implements the BeaconStore contract by sending each request to the Beacon UI API service and
 * turning the replies into plain values or exceptions. Every public override hands off to one
 * private executeQueryFor method. Inside session.run or with(session), that method reads apiKey
 * and deviceId and, for calls tied to a customer, the identity string built by authIdentity.
 * Replies arrive in three shapes: Retrofit responses checked by status code, calls awaited through
 * awaitResult and unwrapped from Result, and bodies the service returns directly. Failures surface
 * as HttpException or the exception the awaited call carried, except that a 404 on the count,
 * push-token and subscribe calls becomes 0 or false.
 */
package app.beacon.store

import android.net.Uri
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.melvinia.beacon.internal.core.model.RegisterPushTokenRequestBodyApi
import com.melvinia.beacon.internal.core.model.SubscribePushRequestBodyApi
import com.melvinia.beacon.internal.data.remote.BeaconUiApiService
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.model.BeaconUser
import datastore.BeaconDatastore
import java.io.FileNotFoundException
import model.ConversationDraft
import upload.FileUpload
import prefs.PreferenceReader
import app.cookies2.ErrorReporter
import retrofit2.HttpException
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult
import appconfig.AppConfigHolder
import app.lambdas.MultipartFactory

/**
 * The session supplies apiKey and deviceId to nearly every call. Wherever authIdentity or the app
 * id lookup runs, the session must also be a BeaconDatastore, because both cast it.
 */
class BeaconRemoteDataSource(
    val session: AppConfigHolder,
    val uiApiService: BeaconUiApiService,
    val errorReporter: ErrorReporter,
    val multipartFactory: MultipartFactory,
    val suggestionConverter: BeaconArticlesSuggestionConverter
) : BeaconStore {

    override suspend fun snapshot() = executeQueryForSuggestions()

    /**
     * The arguments are passed on in the opposite order, conversationId first and page second, as
     * the private method expects.
     */
    override suspend fun fetchPage(page: Int, conversationId: String) =
        executeQueryForConversationThreadMessages(conversationId, page)

    override suspend fun flush() = executeQueryForConversationCount()

    override suspend fun retryFetch(query: String, page: Int) = executeQueryForArticleSearch(query, page)

    override suspend fun fetchArticle(conversationId: String) = executeQueryForConversationDetails(conversationId)

    override suspend fun loadCount(page: Int) = executeQueryForConversations(page)

    override suspend fun loadAll() = executeQueryForAgents()

    override suspend fun countEntries() = executeQueryForCustomFields()

    override suspend fun removeEntry(articleId: String) = executeQueryForArticle(articleId)

    override suspend fun updateEntry(conversationId: String, attachmentId: String) =
        executeQueryForThreadAttachment(conversationId, attachmentId)

    override suspend fun clearAll() = executeQueryForBeaconConfig()

    override suspend fun deleteFile(pushToken: String) = executeQueryForUnRegisterToken(pushToken)

    @Throws(FileNotFoundException::class)
    override suspend fun readFile(upload: FileUpload) = executeQueryForAttachment(upload)

    override suspend fun submitFeedback(articleId: String, api: ArticleFeedbackBodyApi) =
        executeQueryForArticleFeedback(articleId, api)

    override suspend fun saveText(conversationId: String, threadId: String) =
        executeQueryForMarkAsRead(conversationId, threadId)

    /**
     * The reply text and the attachment ids are wrapped together into a single
     * ConversationReplyBody before sending.
     */
    override suspend fun saveBatch(conversationId: String, text: String, attachments: List<String>) =
        executeQueryForReply(conversationId, ConversationReplyBody(text, attachments))

    override suspend fun fetchHistory(conversationId: String) =
        executeQueryForConversationChatToken(conversationId)

    override suspend fun refresh() = executeQueryForRefreshToken()

    override suspend fun exists(s: String) = executeQueryForSubscribeToConversation(s)

    override suspend fun createDirectory(attachmentId: String) = executeQueryForDownloadAttachment(attachmentId)

    override suspend fun authenticate(user: BeaconUser) = executeQueryForUser(user)

    /**
     * All four arguments pass through unchanged. The result is the new conversation's id, read
     * from a response header.
     */
    override suspend fun persistState(
        draft: ConversationDraft,
        attachments: ArrayList<String>,
        timelineEvents: List<TimelineEvent>,
        customFields: LinkedHashMap<String, String>
    ) = executeQueryForConversationDraft(
        draft, attachments, timelineEvents, customFields
    )

    /**
     * A successful response with no body and a 404 both give 0. Any other failing status, such as
     * 500, throws an HttpException that carries the response.
     */
    private suspend fun executeQueryForConversationCount(): Int = session.run {
        val response = uiApiService.conversationsCount(authIdentity(), apiKey)

        if (response.isSuccessful) {
            return response.body()?.count ?: 0
        } else if (response.code() == 404) {
            return 0
        }

        throw HttpException(response)
    }

    private suspend fun executeQueryForArticleSearch(query: String, page: Int): ArticleSearchResponseApi =
        session.run {
            // On Result.Ok the raw response is handed to errorReporter before the parsed body is
            // returned. Both failure branches rethrow, so callers see either the HTTP error or the
            // transport exception.
            when (val result = uiApiService.search(apiKey, query, page).awaitResult()) {
                is Result.Ok -> {
                    errorReporter.report(result.response)
                    result.value
                }
                is Result.Error -> throw result.exception
                is Result.Exception -> throw result.exception
            }
        }

    /**
     * Only apiKey and deviceId are sent, with no identity string, and only the token field of the
     * reply is returned.
     */
    private suspend fun executeQueryForRefreshToken() = session.run {
        uiApiService.anonymousChatToken(apiKey, deviceId).token
    }

    private suspend fun executeQueryForArticle(articleId: String): ArticleDetailsApi = session.run {
        when (val result = uiApiService.article(apiKey, articleId, deviceId).awaitResult()) {
            is Result.Ok -> {
                errorReporter.report(result.response)
                result.value
            }
            is Result.Error -> throw result.exception
            is Result.Exception -> throw result.exception
        }
    }

    /**
     * With an apiKey of "abc", beaconPath becomes DEFAULT_SERVICE_URL followed by "beacons/abc".
     * This method reads session.apiKey directly rather than inside session.run.
     */
    private suspend fun executeQueryForBeaconConfig() = uiApiService.beacon(String.format(beaconPath, session.apiKey))

    private suspend fun executeQueryForConversationChatToken(conversationId: String) = session.run {
        uiApiService.chatToken(authIdentity(), apiKey, deviceId, conversationId).token
    }

    /**
     * The pushToken is sent through registerPushToken together with the app id kept in
     * preferences. Success returns true, a 404 returns false, and any other status throws
     * HttpException.
     */
    private suspend fun executeQueryForUnRegisterToken(pushToken: String) = session.run {
        val identity = authIdentity()
        val appKey = apiKey
        // The cast requires session to be a BeaconDatastore; any other AppConfigHolder fails with
        // ClassCastException.
        val appId = PreferenceReader.getString((session as BeaconDatastore).prefs, "com.melvinia.beacon.APP_ID")
        val installationId = deviceId
        val response = uiApiService.registerPushToken(
            identity,
            appKey,
            appId,
            installationId,
            RegisterPushTokenRequestBodyApi(pushToken)
        )
        if (response.isSuccessful) {
            true
        } else when (response.code()) {
            404 -> false
            else -> throw HttpException(response)
        }
    }

    /**
     * Only the attachment id is sent, with no identity string or api key.
     */
    private suspend fun executeQueryForDownloadAttachment(attachmentId: String) =
        uiApiService.downloadAttachment(attachmentId)

    /**
     * Unlike the download above, this call is scoped to a conversation and sends both the identity
     * string and the api key.
     */
    private suspend fun executeQueryForThreadAttachment(conversationId: String, attachmentId: String) =
        uiApiService.downloadThreadAttachment(authIdentity(), session.apiKey, conversationId, attachmentId)

    private suspend fun executeQueryForAgents() = session.run {
        uiApiService.agents(String.format(agentsPath, apiKey)).items
    }

    /**
     * The file is wrapped as a multipart part under the form field "file". Its content is located
     * by parsing attachment.path as a Uri, and its name comes from nameWithExtension.
     */
    private suspend fun executeQueryForAttachment(attachment: FileUpload): String = session.run {
        uiApiService
            .uploadAttachment(
                authIdentity(),
                apiKey,
                multipartFactory.createPart(
                    Uri.parse(attachment.path),
                    attachment.file.nameWithExtension(),
                    "file"
                )
            )
            .run {
                if (isSuccessful) {
                    // The new attachment's id is taken from the Resource-Id header. A successful
                    // response that lacks this header is still thrown as an HttpException.
                    headers()["Resource-Id"] ?: throw HttpException(this)
                } else {
                    throw HttpException(this)
                }
            }
    }

    /**
     * Only the items list of the reply is returned, and the request carries no identity string.
     */
    private suspend fun executeQueryForCustomFields() =
        uiApiService.customFields(session.apiKey).items

    private suspend fun executeQueryForSuggestions() = session.run {
        // Each suggestion item is mapped through suggestionConverter.map, and the list keeps the
        // order the service returned.
        when (val result = uiApiService.suggestions(String.format(suggestionsPath, apiKey)).awaitResult()) {
            is Result.Ok -> result.value.items.map(suggestionConverter::map)
            is Result.Error -> throw result.exception
            is Result.Exception -> throw result.exception
        }
    }

    private suspend fun executeQueryForConversationDetails(conversationId: String) = session.run {
        uiApiService.conversation(authIdentity(), apiKey, conversationId)
    }

    private suspend fun executeQueryForConversationDraft(
        payload: ConversationDraft,
        attachmentIds: ArrayList<String>,
        events: List<TimelineEvent>,
        customFields: LinkedHashMap<String, String>
    ) = session.run {
        // with(payload) takes email, subject, message and channel from the draft. The timeline
        // events are converted to their API form, and the custom fields keep their insertion order
        // as a LinkedHashMap.
        val body = with(payload) {
            ConversationBody(
                email = email,
                subject = subject,
                message = message,
                attachments = attachmentIds,
                channel = channel,
                timeline = TimelineEvent.convertTimelineEventListForApi(events),
                customFields = customFields
            )
        }

        val response = uiApiService.createConversation(authIdentity(), apiKey, body)
        if (response.isSuccessful) {
            // Header lookup on OkHttp headers ignores case, so "Resource-ID" here and
            // "Resource-Id" in the upload match the same header. A successful response without
            // that header still throws.
            response.headers()["Resource-ID"] ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Returns Unit on success. Any non-successful status throws, and there is no special case for
     * 404 here.
     */
    private suspend fun executeQueryForMarkAsRead(conversationId: String, threadId: String) =
        with(session) {
            uiApiService.markConversationThreadAsRead(
                authIdentity(),
                apiKey,
                conversationId,
                threadId
            ).let {
                if (!it.isSuccessful) {
                    throw HttpException(it)
                }
            }
        }

    /**
     * Follows the same pattern as marking a thread read: nothing is returned on success, and every
     * failing status throws HttpException.
     */
    private suspend fun executeQueryForReply(conversationId: String, payload: ConversationReplyBody) =
        with(session) {
            uiApiService.sendReply(authIdentity(), apiKey, conversationId, payload).let {
                if (!it.isSuccessful) {
                    throw HttpException(it)
                }
            }
        }

    /**
     * The device id travels in the request body rather than as a separate argument. A 404 returns
     * false and is not treated as an error.
     */
    private suspend fun executeQueryForSubscribeToConversation(conversationId: String) = session.run {
        val response = uiApiService.subscribeToConversation(
            authIdentity(),
            apiKey,
            conversationId,
            SubscribePushRequestBodyApi(deviceId)
        )
        if (response.isSuccessful) {
            true
        } else when (response.code()) {
            404 -> false
            else -> throw HttpException(response)
        }
    }

    /**
     * Article feedback is tied to deviceId and apiKey, not to the identity string, so it needs no
     * stored email.
     */
    private suspend fun executeQueryForArticleFeedback(articleId: String, payload: ArticleFeedbackBodyApi) =
        session.run {
            uiApiService.articleFeedback(apiKey, articleId, deviceId, payload).let {
                if (!it.isSuccessful) {
                    throw HttpException(it)
                }
            }
        }

    /**
     * The service's result is returned as is, and any status handling is left to
     * BeaconUiApiService and its callers.
     */
    private suspend fun executeQueryForConversations(page: Int) = session.run {
        uiApiService.conversations(authIdentity(), apiKey, page)
    }

    private suspend fun executeQueryForConversationThreadMessages(
        conversationId: String,
        page: Int
    ) = session.run {
        uiApiService.conversationThreads(
            authIdentity(),
            apiKey,
            conversationId,
            page
        )
    }

    /**
     * The user's attributes are sent as the customer's custom fields. The status field of the
     * reply is returned as is, without the success checks used by other calls.
     */
    private suspend fun executeQueryForUser(user: BeaconUser) = session.run {
        val identity = authIdentity()
        val body = CustomerBody(
            name = user.name,
            company = user.company,
            jobTitle = user.jobTitle,
            avatar = user.avatar,
            customFields = user.attributes
        )

        val response = uiApiService.identifyCustomer(identity, apiKey, body)
        response.status
    }

    // Uses the stored signature unless basic auth is configured or no signature is stored.
    fun authIdentity(): String {
        // Both values are read from the datastore's prefs on every call, so a changed email or
        // signature takes effect on the next request.
        val config = session as BeaconDatastore
        val preferences = config.prefs
        val email = PreferenceReader.getString(preferences, "com.melvinia.beacon.EMAIL")
        val signature = PreferenceReader.getString(preferences, "com.melvinia.beacon.SIGNATURE")
        // With authType basic, the result is "Beacon Email=<email>,DeviceId=<deviceId>" even when
        // a signature is stored. Otherwise the Signature form is used.
        return if (config.remoteConfig.messaging.authType == BeaconAuthType.basic || signature.isEmpty()) {
            "Beacon Email=$email,DeviceId=${config.deviceId}"
        } else {
            "Beacon Email=$email,Signature=$signature"
        }
    }

    companion object {
        // Format templates filled in with the beacon id.
        @JvmField
        val suggestionsPath: String
        @JvmField
        val agentsPath: String
        @JvmField
        val beaconPath: String

        /**
         * All three templates are resolved once, when the companion object is first initialized,
         * and before any path is formatted with the api key: the service's base URL, then the
         * Beacon's path.
         */
        init {
            // Each template keeps a single %s slot. Formatting agentsPath with an apiKey of "abc"
            // gives DEFAULT_SERVICE_URL followed by "beacons/abc/agents".
            suggestionsPath = BeaconDatastore.DEFAULT_SERVICE_URL + "beacons/%s/suggestions"
            agentsPath = BeaconDatastore.DEFAULT_SERVICE_URL + "beacons/%s/agents"
            beaconPath = BeaconDatastore.DEFAULT_SERVICE_URL + "beacons/%s"
        }
    }
}
