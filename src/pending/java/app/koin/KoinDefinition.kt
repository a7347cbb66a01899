/*
 * Bundles a ChatSession and a ProviderBase with data-class equality and copy.
 */
package app.koin

import injection.ProviderBase
import app.chat2.ChatSession

data class KoinDefinition (
    val module: ChatSession,
    val factory: ProviderBase,
)
