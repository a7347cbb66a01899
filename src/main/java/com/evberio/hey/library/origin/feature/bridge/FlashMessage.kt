package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

<<<<<<< HEAD
/**
 * Plugin-generated serializer: a payload without "title" fails to decode.
 */
@Serializable
data class FlashMessage(
    val title: String
)
=======
/** The flash message that the page asks the app to show. */
@Serializable(with = FlashMessageDataSerializer::class)
data class FlashMessage(val title: String)
>>>>>>> part-bridgedialogs
