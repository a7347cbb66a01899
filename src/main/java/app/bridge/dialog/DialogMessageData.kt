/*
 * Dialog payload with a required title, an optional subtitle defaulting to null and a required
 * button list. Its serializer takes the list serializer from the companion's lazy array.
 */
package app.bridge.dialog

import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = DialogMessageSerializer::class)
data class DialogMessageData(
    val title: String,
    val subtitle: String? = null,
    val buttons: List<DialogButton>,
) {
    override fun toString(): String = "MessageData(title=$title, subtitle=$subtitle, buttons=$buttons)"

    companion object {
        // Per-element serializers created on first use; only the buttons list needs one.
        @JvmField
        val serializers: Array<Lazy<Any?>?> =
            arrayOf(
                null, null,
                lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(DialogButtonSerializer) }
            )
    }
}
