/*
 * Bridge component that prints the current web page when the web side sends a print event.
 * onReceive decodes PrintMessageData from the message JSON and hands the destination web view's
 * print adapter to the system PrintManager under the chosen title. Events with no matching enum
 * value are only logged locally.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.print.PrintAttributes
import android.print.PrintManager
import androidx.core.content.ContextCompat
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import dev.fenlario.strada.StradaJsonConverter

@Suppress("MemberVisibilityCanBePrivate")
internal class PrintComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {
    private enum class Event(val value: String) {
        PRINT("print")
    }

    override fun onReceive(message: Message) {
        // firstOrNull yields null for an event string that matches no enum value, which routes the
        // message to the logging branch.
        when (Event.values().firstOrNull { it.value == message.event }) {
            Event.PRINT -> {
                val data = StradaJsonConverter.toObject<PrintMessageData>(message.jsonData)
                val title = data?.title ?: "HEY email"
                // Without a fragment context no PrintManager is obtained, and the print call is
                // skipped without any error.
                val printManager = getFragment().context?.let { ContextCompat.getSystemService(it, PrintManager::class.java) }
                printManager?.print(
                    title,
                    getDestination().webView.createPrintDocumentAdapter(title),
                    PrintAttributes.Builder().build()
                )
            }

            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }
}
