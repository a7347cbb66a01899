package app.lambdas

import android.content.Context

/**
 * The Beacon's texts: the labels its owner configured, which override the app's own strings, with
 * a built-in English text for each.
 */
class ChatResources(val context: Context) {
    /** The configured labels by name, as the Beacon's configuration lists them. */
    var labelsConfig: Map<String, String> = emptyMap()

    val config: BeaconLabels get() = BeaconLabels(labelsConfig)

    /** The configured [override] when there is one, else the app's string [stringId], else [default]. */
    fun resolveString(stringId: Int, override: String?, default: String): String =
        override?.takeIf { it.isNotBlank() } ?: context.getString(stringId).ifBlank { default }

    /** The app's string [stringId] formatted with the configured [override] when there is one, else with [default]. */
    fun getFormattedString(stringId: Int, override: String?, default: String): String =
        context.getString(stringId, override?.takeIf { it.isNotBlank() } ?: default)
}

/** The configured labels that the Beacon's screens read, each null when not configured. */
class BeaconLabels(private val values: Map<String, String>) {
    val chatConnected: String? get() = values["chatConnected"]
    val endChat: String? get() = values["endChat"]
    val chatbotGenericErrorMessage: String? get() = values["chatbotGenericErrorMessage"]
    val chatbotInactivityPrompt: String? get() = values["chatbotInactivityPrompt"]
    val chatbotAgentDisconnectedMessage: String? get() = values["chatbotAgentDisconnectedMessage"]
    val chatHeadingTitle: String? get() = values["chatHeadingTitle"]
    val chatHeadingSublabel: String? get() = values["chatHeadingSublabel"]
    val getInTouch: String? get() = values["getInTouch"]
    val cantFindAnswer: String? get() = values["cantFindAnswer"]
    val chatRatingLabel: String? get() = values["chatRatingLabel"]
    val chatRatingCommentsPlaceholder: String? get() = values["chatRatingCommentsPlaceholder"]
    val chatRatingButton: String? get() = values["chatRatingButton"]
    val chatEndCalloutHeading: String? get() = values["chatEndCalloutHeading"]
    val chatEndCalloutMessage: String? get() = values["chatEndCalloutMessage"]
    val chatEndCalloutLink: String? get() = values["chatEndCalloutLink"]
}
