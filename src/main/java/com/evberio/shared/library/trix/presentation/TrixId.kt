/*
 * Wraps a string id in an inline value class that kotlinx.serialization writes as the bare string,
 * and whose equality and hashing follow that string.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TrixId(val value: String) {
    /** The ids of the editor's tools, as the page names them. */
    companion object {
        /**
         * Equal strings give equal ids, so TrixId("bold") matches Bold; attachment events use
         * other ids outside this list.
         */
        val AttachFiles = TrixId("attachFiles")
        val Bold = TrixId("bold")
        val Italic = TrixId("italic")
        val Strike = TrixId("strike")
        val Bullet = TrixId("bullet")
        val Number = TrixId("number")
        val Heading1 = TrixId("heading1")
        val Quote = TrixId("quote")
        val Href = TrixId("href")
        val Code = TrixId("code")
        val DecreaseNestingLevel = TrixId("decreaseNestingLevel")
        val IncreaseNestingLevel = TrixId("increaseNestingLevel")
        val Undo = TrixId("undo")
        val Redo = TrixId("redo")
    }
}
