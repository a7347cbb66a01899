/*
 * Describes one menu entry carried by a bridge message, decoded with kotlinx.serialization; the
 * form submit menu keeps only entries flagged displayAsFormSubmitMenu and sorts them by order.
 */
package com.evberio.hey.library.origin.feature.bridge

/**
 * Only title is required in the input; absent fields take these defaults, and a null order sorts
 * ahead of any number in the submit menu.
 */
@kotlinx.serialization.Serializable data class MessageMenuData(val title: String,
                                        val label: String? = null,
                                        val icon: NavButtonIcon? = null,
                                        val order: Int? = null,
                                        val displayAsFormSubmitMenu: Boolean = false,
                                        val hidden: Boolean = false,
                                        val button: String? = null) {
    override fun toString(): String =
        "MessageData(title=$title, label=$label, icon=$icon, order=$order, displayAsFormSubmitMenu=$displayAsFormSubmitMenu, hidden=$hidden, button=$button)"
}
