/*
 * Clickable text span that, when tapped, passes the wrapped URLSpan's URL to the given dispatcher
 * rather than opening it.
 */
package app.ui

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.evberio.shared.feature.devtools.presentation.LambdaDispatcher

internal class UrlClickSpan(
    private val onUrlClick: LambdaDispatcher,
    private val urlSpan: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onUrlClick.invoke(urlSpan.url)
    }
}
