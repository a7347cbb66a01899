/*
 * Holds a nav button message's title and whether it opens the nav button menu; that flag is false
 * when the field is absent.
 */
package com.evberio.hey.library.origin.feature.bridge

@kotlinx.serialization.Serializable data class NavButtonMessageData(val title: String,
                                             val displaysNavButtonMenu: Boolean = false) {
    override fun toString(): String =
        "MessageData(title=$title, displaysNavButtonMenu=$displaysNavButtonMenu)"
}
