package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

/** The flash message that the page asks the app to show. */
@Serializable(with = FlashMessageDataSerializer::class)
data class FlashMessage(val title: String)
