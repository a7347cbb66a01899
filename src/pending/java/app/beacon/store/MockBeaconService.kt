/*
 * Implements BeaconStore without any network or storage: every override ignores its arguments and
 * answers from a fixed value, usually a JSON literal parsed into the matching API model through
 * JsonMockLoader.forType(...).parse. Most methods first suspend in pause() for 1.5 seconds so the
 * caller sees latency like a real request; refresh, fetchHistory and createDirectory skip that
 * wait. Where the parse result is forced with !!, a null parse surfaces as a NullPointerException
 * instead of a null return, while the two token methods and snapshot fall back to defaults. No
 * state is kept between calls, so the methods can run in any order and repeated calls give the
 * same outcome.
 */
package app.beacon.store

import chat.ChatAvailabilityChecker
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.ArticleSuggestionsResponseApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.domain.model.AgentsApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsCountApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.domain.model.CustomFieldApi
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.TokenApi
import com.melvinia.beacon.model.BeaconUser
import form.FileUpload
import form.KeyValueMap
import kotlinx.coroutines.delay
import mock.JsonMockLoader

/**
 * 모킹된 응답을 제공하는 BeaconStore 구현체
 */
class MockBeaconService(val delegate: ChatAvailabilityChecker) : BeaconStore {

    /**
     * 통신하는 것 처럼 보이기 위해 강제 딜레이 주기
     */
    private suspend fun pause() {
        // Suspends the calling coroutine for 1500 ms without blocking its thread; if that
        // coroutine is cancelled during the wait, delay throws CancellationException and the
        // method never reaches its canned result.
        delay(1500)
    }

    /**
     * Returns the same two-thread conversation whatever id is passed; the id is never read.
     */
    override suspend fun fetchArticle(id: String): ConversationApi {
        pause()

        // The paging block describes page 1 of 4 with 20 per page and 75 in total, so 4 pages × 20
        // = 80 slots are enough to cover the 75 items.
        val rawToken = """
        {
          "id":1234,
          "subject":"I need help!",
          "participants": [
            {
              "name":"Alex Winter",
              "initials":"AW",
              "image":"https://assets.example/users/1.1.jpg"
            },
            {
              "name":"Jordan Lee",
              "initials":"JL",
              "image":"https://assets.example/users/1.2.jpg"
            }
           ],
           "threads": {
               "items":[
                {
                   "id":1234,
                   "createdAt": "2016-09-20T13:25:06Z",
                   "body": "Hello can you help me please ...",
                   "createdBy": {
                      "type": "user",
                      "name": "Alex Winter",
                      "initials": "AW",
                      "image": "https://media.example/users/4.541.png"
                    },
                    "uploadAttachmentStates" : [ {
                      "id" : 1,
                      "createdAt" : "2015-06-12T11:39:00Z",
                      "mimeType" : "mime type",
                      "filename" : "file.jpg"
                    }]
                },
                {
                   "id":1235,
                   "createdAt": "2016-09-20T13:25:06Z",
                   "body": "Of course sir, what do you need?",
                   "createdBy": {
                      "type": "user",
                      "name": "Taylor Reed",
                      "initials": "TR",
                      "image": "https://cdn.example/users/120359.49685.png"
                    },
                    "uploadAttachmentStates" : [ {
                      "id" : 1,
                      "createdAt" : "2015-06-12T11:39:00Z",
                      "mimeType" : "mime type",
                      "filename" : "file.jpg"
                    }]
                }
             ],
             "paging" : {
                "page" : 1,
                "pages" : 4,
                "pageSize" : 20,
                "count" : 75
             }
          }
        }
        """

        // forType selects the target model class, and !! turns a null parse into a
        // NullPointerException that reaches the caller only after the delay has already elapsed.
        return JsonMockLoader.forType(ConversationApi::class.java).parse(rawToken)!!
    }

    /**
     * Accepts the feedback only to wait out pause(); nothing is recorded, so no later call can
     * observe it.
     */
    override suspend fun submitFeedback(articleId: String, feedback: ArticleFeedbackBodyApi) {
        pause()
    }

    /**
     * Neither key nor attempts affects the result: no retry loop runs, and the same two-item
     * search page is returned on every call.
     */
    override suspend fun retryFetch(key: String, attempts: Int): ArticleSearchResponseApi {
        val rawToken = """
        {
           "items":[
              {
                 "id":"524db929e4b0c2199a391f39",
                 "name":"Mock Email commands ",
                 "preview":"Email commands allow you to update Help Scout conversations via your email client...",
                 "url":"http://docs.melvinia.net/article/43-email-commands"
              },
              {
                 "id":"52b5b007e4b0a3b4e5ec64da",
                 "name":"Mock How mailboxes work in Help Scout",
                 "preview":"A mailbox in Help Scout is like any other inbox: it holds email. Your support team will work ...",
                 "url":"http://docs.melvinia.net/article/231-mailboxes"
              }
           ],
           "paging" : {
              "page" : 1,
              "pages" : 4,
              "pageSize" : 20,
              "count" : 75
           }
        }
        """

        // Parsing happens before pause() here, so an exception thrown by parse, if any, reaches
        // the caller without the 1.5 second wait, while a null result only fails at the !! after
        // the wait.
        val parser = JsonMockLoader.forType(ArticleSearchResponseApi::class.java)
        val results = parser.parse(rawToken)

        pause()

        return results!!
    }

    /**
     * Only delays; the key and value are discarded.
     */
    override suspend fun updateEntry(key: String, value: String) {
        pause()
    }

    /**
     * Wraps a bare count in BeaconConversationsCountApi and unwraps it again, so the result is 75,
     * the same total that the paging blocks of retryFetch and loadCount report.
     */
    override suspend fun flush(): Int {
        pause()

        val raw = """
            {
                "count" : 75
            }
            """
        val parser = JsonMockLoader.forType(BeaconConversationsCountApi::class.java)
        val results = parser.parse(raw)

        // A null parse throws NullPointerException here rather than falling back to zero.
        return results!!.count
    }

    /**
     * Takes no input yet hands back a complete configuration: docs and messaging enabled, chat
     * enabled, and a contact form that allows attachments and custom fields but hides name and
     * subject.
     */
    override suspend fun clearAll(): BeaconConfigApi {
        pause()

        val rawConfig = """
        {
            "id": "beaconId",
            "name":"Beacon 1",
            "display": {
                "style":"iconAndText",
                "text":"text label",
                "textAlign":"left",
                "iconImage":"beacon",
                "color":"#32a8d9",
                "postiton":"right",
                "zIndex":1050,
                "showPoweredBy":true
            },
            "docsEnabled":true,
            "messagingEnabled": true,
            "messaging": {
                "expectedResponseTime": "hrs",
                "authType":"basic",
                "chatEnabled":true,
                "contactForm":{
                    "showName":false,
                    "showSubject":false,
                    "allowAttachments":true,
                    "customFieldsEnabled":true
                }
            },
            "labels": {
                "searchLabel":"What can we help you with?",
                "noResultsLabel":"Our own text for no results"
            }
         }
        """
        val parser = JsonMockLoader.forType(BeaconConfigApi::class.java)
        val results = parser.parse(rawConfig)
        // A null parse becomes a NullPointerException instead of a null configuration.
        return results!!
    }

    /**
     * Returns without pause(), so token lookups complete at once; the Elvis fallback means a null
     * parse or a missing token field yields the literal "anonymous_chat_token" instead of
     * throwing.
     */
    override suspend fun refresh(): String {
        val rawToken = """
        {
            "token":"MOCK_JWT_PLACEHOLDER"
        }
        """
        val parser = JsonMockLoader.forType(TokenApi::class.java)
        val results = parser.parse(rawToken)

        return results?.token ?: "anonymous_chat_token"
    }

    /**
     * Returns the same article details whatever key is given; nothing is removed, and the related
     * list always holds two article references.
     */
    override suspend fun removeEntry(key: String): ArticleDetailsApi {
        pause()

        val rawToken = """
            {
                "id":"52b467e9e4b0a3b4e5ec644c",
                "name":"Manage multiple Docs sites",
                "text":"<html><body><p> You might want to create different Docs ss.&nbsp</p></body></html>",
                "related":[
                    {
                        "id":"524db929e4b0c2199a391f39",
                        "name":"Email commands ",
                        "url":"http://docs.melvinia.net/article/43-email-commands"
                    },
                    {
                        "id":"52b5b007e4b0a3b4e5ec64da",
                        "name":"How mailboxes work in Help Scout",
                        "url":"http://docs.melvinia.net/article/231-mailboxes"
                    }
                ],
                "url":"http://docs.melvinia.net/article/229-multiple-docs-sites"
            }
        """

        val parser = JsonMockLoader.forType(ArticleDetailsApi::class.java)
        val results = parser.parse(rawToken)

        // A null parse becomes a NullPointerException here.
        return results!!
    }

    /**
     * Although the return type allows null, this path never returns null: results?.items!! throws
     * NullPointerException when either the parse result or its items list is null. Otherwise the
     * caller gets two fields, an optional single-line one with no options and a required dropdown
     * offering options with ids 1 and 5.
     */
    override suspend fun countEntries(): List<CustomField>? {
        pause()

        val rawFields = """
        {
            "items": [{
              "id":5,
              "required":false,
              "type":"singleline",
              "name":"Trello Card",
              "options":[]
           },
           {
              "id":2,
              "required":true,
              "type":"dropdown",
              "name":"Favorite Color",
              "options":[
                 {
                    "id":1,
                    "label":"red"
                 },
                 {
                    "id":5,
                    "label":"blue"
                 }
              ]
           }
        ]
        }
            """

        val parser = JsonMockLoader.forType(CustomFieldApi::class.java)
        val results = parser.parse(rawFields)

        return results?.items!!
    }

    /**
     * Waits the full 1.5 seconds and then always throws RuntimeException, so callers see the
     * failure only after the simulated latency.
     */
    override suspend fun saveText(key: String, text: String) {
        pause()
        throw RuntimeException("MOCK not implemented")
    }

    /**
     * The upload is never read; every file resolves to the same fixed attachment id string.
     */
    override suspend fun readFile(file: FileUpload): String {
        pause()

        return "MOCK_ATTACHMENT_ID"
    }

    /**
     * Reports CustomerStatus.UPDATED for any user without inspecting it.
     */
    override suspend fun authenticate(user: BeaconUser): CustomerStatus {
        pause()
        return CustomerStatus.UPDATED
    }

    /**
     * Reports every key as present once the delay ends.
     */
    override suspend fun exists(key: String): Boolean {
        pause()
        return true
    }

    /**
     * Reports success for any path; nothing is deleted.
     */
    override suspend fun deleteFile(path: String): Boolean {
        pause()
        return true
    }

    /**
     * The limit is not applied: both listed conversations come back on every call, with paging
     * fixed at page 1 of 4 and 75 in total.
     */
    override suspend fun loadCount(limit: Int): BeaconConversationsApi {
        pause()

        val rawData = """
        {
           "items":[
              {
                 "id":1234,
                 "threadCount": 5,
                 "subject":"Mock I need help!",
                 "firstThread": {
                    "preview": "I’d like a refund for this month’s subscription as your service has been consistenly crashing",
                    "createdAt": "2015-06-12T11:39:00Z",
                    "createdBy": {
                        "type": "customer",
                        "name": "Casey Quill",
                        "initials": "CQ",
                        "image": "https://media.example/users/4.541.png"
                    }
                 },
                 "lastThread": {
                    "preview": "Mock Sorry About that, it looks like",
                    "createdAt": "2015-06-12T10:35:00Z",
                    "createdBy": {
                        "type": "user",
                        "name": "Alex Winter",
                        "initials": "AW",
                        "image": "https://media.example/users/4.541.png"
                    }
                 },
                 "participants": [
                    {
                      "name":"Alex Winter",
                      "initials":"AW",
                      "image":"https://cdn.example/users/120359.49685.png"
                    },
                    {
                      "name":"Jordan Lee",
                      "initials":"JL",
                      "image":"https://cdn.example/users/120359.49685.png"
                    }
                 ]
              },
              {
                 "id":1234,
                 "threadCount": 5,
                 "subject":"I need help!",
                 "firstThread": {
                    "preview": "I need help adding a team member",
                    "createdAt": "2015-06-12T11:39:00Z",
                    "createdBy": {
                        "type": "customer",
                        "name": "Casey Quill",
                        "initials": "CQ",
                        "image": "https://media.example/users/4.541.png"
                    }
                 },
                 "lastThread": {
                    "preview": "Sorry About that, it looks like",
                    "createdAt": "2015-06-12T10:35:00Z",
                    "createdBy": {
                        "type": "user",
                        "name": "Alex Winter",
                        "initials": "AW",
                        "image": "https://media.example/users/4.541.png"
                    }
                 },
                 "participants": [
                    {
                      "name":"Alex Winter",
                      "initials":"AW",
                      "image":"https://cdn.example/users/120359.49685.png"
                    },
                    {
                      "name":"Jordan Lee",
                      "initials":"JL",
                      "image":"https://cdn.example/users/120359.49685.png"
                    }
                 ]
              }
           ],
           "paging" : {
              "page" : 1,
              "pages" : 4,
              "pageSize" : 20,
              "count" : 75
           }
        }


            """

        val sampleParser = JsonMockLoader.forType(BeaconConversationsApi::class.java)

        // A null parse throws NullPointerException after the delay rather than returning an empty
        // page.
        return sampleParser.parse(rawData)!!
    }

    /**
     * None of the four arguments are read, so state, attachment ids, fields and extras are all
     * dropped; the caller receives a fixed conversation id after the delay.
     */
    override suspend fun persistState(
        state: KeyValueMap<Any?>,
        persistentAttachmentIds: ArrayList<String>,
        fields: List<Any?>,
        extras: LinkedHashMap<String, Any?>
    ): String {
        pause()

        return "MOCK_CONVO_ID"
    }

    /**
     * Parses first, then pauses, then converts, so the delay sits between parsing and mapping and
     * no network call is involved at any step.
     */
    override suspend fun snapshot(): List<ArticleSuggestion> {
        val rawSuggestions = """
            {"items":[{"type":"article","suggestion":{"id":"54f0a3e8e4b086c0c096a1de","name":"Mock working with variables","url":"http://docs.customer.example/article/468-variables"}},{"type":"article","suggestion":{"id":"525552b4e4b0fc33a10a7ca1","name":"Forward from Outlook.com and Office365","url":"http://docs.customer.example/article/76-office-outlook-forwarding"}},{"type":"article","suggestion":{"id":"525216e7e4b00055e61de9d4","name":"Enable and respond to email notifications","url":"http://docs.customer.example/article/67-email-notifications"}},{"type":"link","suggestion":{"url":"http://melvinia.com","text":"Help Scout"}},{"type":"link","suggestion":{"url":"http://bbc.co.uk","text":"BBC News"}}]}
        """

        val parser = JsonMockLoader.forType(ArticleSuggestionsResponseApi::class.java)
        val api = parser.parse(rawSuggestions)

        // A fresh converter is built on every call; each parsed item, whether of type article or
        // link, is passed through its map.
        val converter = BeaconArticlesSuggestionConverter()

        pause()

        // A null parse degrades to an empty list instead of an exception; otherwise the five items
        // in the literal map one to one, in order, to five suggestions.
        return (api?.items ?: emptyList()).map { converter.map(it) }
    }

    /**
     * Uses the same token JSON as refresh, also with no delay; resumeId is ignored, and when no
     * token is parsed the fallback is "chat_token" rather than the anonymous one.
     */
    override suspend fun fetchHistory(resumeId: String): String {
        val rawToken = """
        {
            "token":"MOCK_JWT_PLACEHOLDER"
        }
        """
        val parser = JsonMockLoader.forType(TokenApi::class.java)
        val results = parser.parse(rawToken)

        return results?.token ?: "chat_token"
    }

    /**
     * Never returns null on success: response?.items!! throws if the parse or its items list is
     * null, otherwise five agents come back in the order of the literal.
     */
    override suspend fun loadAll(): List<BeaconAgent>? {
        pause()

        val rawAgents = """
        {
            "items": [
                {
                    "name": "Avery Stone",
                    "initials": "AS",
                    "image": "https://media.example/users/4338.494.jpg"
                },
                {
                    "name": "Blake Hart",
                    "initials": "BH",
                    "image": "https://media.example/users/4359.536.jpg"
                },
                {
                    "name": "Buddy Tester",
                    "initials": "BT",
                    "image": "https://media.example/users/4351.538.jpg"
                },
                {
                    "name": "Riley Park",
                    "initials": "RP",
                    "image": "https://1.gravatar.com/avatar/00000000000000000000000000000000"
                },
                {
                    "name": "Morgan Vale",
                    "initials": "MV",
                    "image": "https://media.example/users/4351.538.jpg"
                }
            ]
        }
        """

        val sampleParser = JsonMockLoader.forType(AgentsApi::class.java)
        val response = sampleParser.parse(rawAgents)

        return response?.items!!
    }

    /**
     * Fails immediately with RuntimeException, without the pause() that most other methods use.
     */
    override suspend fun createDirectory(path: String) {
        throw RuntimeException("MOCK not implemented")
    }

    /**
     * Only delays; separator and items are never joined or stored.
     */
    override suspend fun saveBatch(key: String, separator: String, items: List<String>) {
        pause()
    }

    /**
     * Ignores both page and conversationId: every call yields the same three messages created by
     * the self participant, with paging fixed at page 3.
     */
    override suspend fun fetchPage(page: Int, conversationId: String): ConversationThreadsApi {
        pause()

        // Paging reports 32 items at 10 per page, which gives ceil(32 / 10) = 4 pages, matching
        // the pages value of 4.
        val rawHistory = """
           {
            "items": [{
                "id": 1637063678,
                "createdAt": "2018-06-08T09:19:16.000Z",
                "body": "Best",
                "type": "message",
                "customerViewed": false,
                "preview": "Best",
                "createdBy": {
                    "type": "self",
                    "name": "Robin",
                    "initials": "R",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }, {
                "id": 1637059200,
                "createdAt": "2018-06-08T09:16:11.000Z",
                "body": "Test",
                "type": "message",
                "customerViewed": false,
                "preview": "Test",
                "createdBy": {
                    "type": "self",
                    "name": "Robin",
                    "initials": "R",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }, {
                "id": 1637034514,
                "createdAt": "2018-06-08T08:59:46.000Z",
                "body": "This is a ALLL my message",
                "type": "message",
                "customerViewed": false,
                "preview": "This is a ALLL my message",
                "createdBy": {
                    "type": "self",
                    "name": "Robin",
                    "initials": "R",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }],
            "paging": {
                "page": 3,
                "pages": 4,
                "pageSize": 10,
                "count": 32
            }
        }
        """

        val parser = JsonMockLoader.forType(ConversationThreadsApi::class.java)
        // !! turns a null parse into a NullPointerException raised after the delay.
        return parser.parse(rawHistory)!!
    }
}
