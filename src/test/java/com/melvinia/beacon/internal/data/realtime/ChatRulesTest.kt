/*
 * Tests three data rules of the live chat, each on its own. The realtime event parser maps an
 * event name and a JSON body to a RealtimeEventData case. ChatEndRequester records an end reason
 * in the session's storage whether or not the end call succeeds. getOrThrow turns a Retrofit
 * Response into its body or a ChatApiThrowable. Robolectric supplies the application whose shared
 * preferences back the session, and Koin is stopped after every test so that no Koin context
 * outlives it.
 */
package com.melvinia.beacon.internal.data.realtime

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.chat3.ChatEndRequester
import chatdata.ChatDatastoreImpl
import chatsession.ChatEndReason
import chatsession.ChatSessionController
import chatsession.ChatState
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatApiThrowable
import com.melvinia.beacon.internal.data.remote.chat.ErrorApi
import com.melvinia.beacon.internal.data.remote.chat.getOrThrow
import datastore.JsonMockLoader
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The rules that the live chat rests on: reading realtime events, ending a chat, reading the service's errors. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {
    /**
     * The parser is given JsonMockLoader's Moshi instance, so these results depend on the adapters
     * registered there.
     */
    private val parser = RealtimeEventParser(JsonMockLoader.moshi)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun realtimeEventsAreReadByNameAndMalformedOnesAreRejected() {
        // message_added needs both chatId and eventId inside the data object, and with both
        // present it becomes AddMessage.
        assertEquals(RealtimeEventData.AddMessage("c1", "e1"), parser.parse("message_added", """{"data":{"chatId":"c1","eventId":"e1"}}"""))
        // An empty eventId counts as malformed and gives ParsingError, not an AddMessage with a
        // blank id.
        assertEquals(RealtimeEventData.ParsingError, parser.parse("message_added", """{"data":{"chatId":"c1","eventId":""}}"""))
        // For event_added, the data's action chooses the case, and agent_disconnected becomes
        // AgentLeft for that chat.
        assertEquals(RealtimeEventData.AgentLeft("c1"), parser.parse("event_added", """{"data":{"chatId":"c1","action":"agent_disconnected"}}"""))
        // An action the parser has no case for gives Unsupported, which is kept apart from
        // ParsingError.
        assertEquals(RealtimeEventData.Unsupported, parser.parse("event_added", """{"data":{"chatId":"c1","action":"note_added"}}"""))
        // Here the reason comes from the event name alone: chat_ended_inactive carries
        // STALE_USER_ACTIVITY without any reason in the body.
        assertEquals(RealtimeEventData.EndChat("c1", ChatEndReason.STALE_USER_ACTIVITY), parser.parse("chat_ended_inactive", """{"data":{"chatId":"c1"}}"""))
        // A known name whose body has no data object is ParsingError.
        assertEquals(RealtimeEventData.ParsingError, parser.parse("agent_joined", """{"type":"agent"}"""))
        // An unknown event name is ParsingError, unlike the unknown action on a known name above,
        // which is Unsupported.
        assertEquals(RealtimeEventData.ParsingError, parser.parse("no_such_event", "{}"))
    }

    /** A chat API whose end call succeeds, or fails when [endFails]; the other calls are not made here. */
    private fun api(endFails: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatApiClient::class.java)) { _, method, _ ->
        if (method.name == "endChat" && endFails) throw ChatApiThrowable(ErrorApi(500, "down")) else null
    } as ChatApiClient

    /**
     * endChatRemotely runs inside runBlocking. If it let the API's failure escape, this test would
     * fail, so passing also shows that the failure is contained.
     */
    @Test
    fun endingAChatKeepsWhetherAnAgentHadJoinedEvenWhenTheServiceFails() = runBlocking {
        // Robolectric gives real SharedPreferences, which ChatDatastoreImpl stores into and which
        // session.storage reads back.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chat-rules", Context.MODE_PRIVATE)
        val session = ChatSessionController(ChatDatastoreImpl(prefs))
        // STARTED is the state in which an agent had joined, so the reason expected afterwards is
        // USER_END_CHAT.
        session.chatState = ChatState.STARTED
        // The proxy throws ChatApiThrowable from endChat, yet the reason must still be written.
        ChatEndRequester(session, api(endFails = true)).endChatRemotely()
        assertEquals(ChatEndReason.USER_END_CHAT, session.storage.endReason)
        // AWAITING_AGENT means no agent had joined, so this time the reason takes the UNASSIGNED
        // form, and the end call succeeds.
        session.chatState = ChatState.AWAITING_AGENT
        ChatEndRequester(session, api(endFails = false)).endChatRemotely()
        assertEquals(ChatEndReason.USER_END_CHAT_UNASSIGNED, session.storage.endReason)
    }

    @Test
    fun theServicesErrorsAreReadFromTheirBodyOrElseFromTheStatus() {
        // A successful response, 204 here, returns its body, which is Unit.
        assertEquals(Unit, Response.success(204, Unit).getOrThrow())
        // runCatching holds the ChatApiThrowable that getOrThrow throws, so its kind and message
        // can be checked.
        val described = runCatching { Response.error<Unit>(404, """{"code":404,"message":"No such chat."}""".toResponseBody()).getOrThrow() }
        // The body's code is 404, and that makes the error report itself as missing.
        assertTrue((described.exceptionOrNull() as ChatApiThrowable).isMissing())
        // The exception's message is the body's message field.
        assertEquals("No such chat.", described.exceptionOrNull()?.message)
        // An empty body has nothing to parse, so the 401 status alone must decide the kind of
        // error.
        val bare = runCatching { Response.error<Unit>(401, "".toResponseBody()).getOrThrow() }
        assertTrue((bare.exceptionOrNull() as ChatApiThrowable).isUnauthorized())
    }
}
