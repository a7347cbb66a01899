package textutil

import androidx.compose.runtime.Composable
import uitext.UiText

/** A text shown as it is. */
data class RawText(val text: String) : UiText {
    @Composable
    override fun resolve(): String = text
}

fun rawText(text: String): UiText = RawText(text)
