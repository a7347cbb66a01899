/*
 * Checks that a second connect through ActionCableConnector cancels the first connection's job. It
 * also checks that the newer connection, aimed at a loopback port where nothing listens, ends with
 * its Consumer reporting DISCONNECTED. A caller coroutine makes both connects and passes the two
 * Consumers to the checking block through a CompletableDeferred, then stays suspended until the
 * test cancels it.
 */
package com.evberio.shared.library.actioncable

import com.evberio.shared.library.actioncable.connection.ConnectionState
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionCableConnectorTest {
    @After
    fun tearDown() = stopKoin()

    /** A port that refuses connections: it was bound once and is closed again. */
    private val closedUrl = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "ws://127.0.0.1:${it.localPort}/cable" }

    @Test
    fun aNewConnectionReplacesTheRunningOne() = runBlocking {
        val consumers = CompletableDeferred<Pair<Consumer, Consumer>>()
        val caller = launch {
            // Hands the caller's continuation straight to connect. The value connect returns is
            // taken as the Consumer unless it is the suspension marker; in that case the caller
            // waits until connect resumes it.
            val connect: suspend () -> Consumer = {
                suspendCoroutineUninterceptedOrReturn { ActionCableConnector.connect(closedUrl, emptyMap(), HttpClient(OkHttp), it) }
            }
            val first = connect()
            // Kept before the second connect, because connectionJob is read again later and by
            // then belongs to the second connection.
            val firstJob = ActionCableConnector.connectionJob!!
            val second = connect()
            assertTrue(firstJob.isCancelled)
            consumers.complete(first to second)
            awaitCancellation()
        }
        withTimeout(20_000) {
            val (_, second) = consumers.await()
            // The refused socket ends the second connection, which reports itself disconnected.
            ActionCableConnector.connectionJob!!.join()
            assertEquals(ConnectionState.DISCONNECTED, second.connectionStateFlow.first())
        }
        caller.cancel()
    }
}
