package uitext

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A text that a composable shows, resolved where it is shown. */
interface UiText {
    @Composable
    fun resolve(): String
}

/** A text held as a string resource. */
data class ResourceText(val resId: Int) : UiText {
    @Composable
    override fun resolve(): String = stringResource(resId)
}
