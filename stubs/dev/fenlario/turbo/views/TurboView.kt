// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dev.fenlario.navigation.NavigationResources

/**
 * The view a web destination shows: the session's WebView (in a pull-to-refresh layout), and on top
 * of it a progress view, an error view (pull to retry) or a screenshot of the last page.
 * Built in code; its parts carry the ids of NavigationResources.id.
 */
class TurboView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val webViewRefresh: SwipeRefreshLayout = SwipeRefreshLayout(context).apply { id = NavigationResources.id.fenlario_webView_container }
    internal val webViewContainer: FrameLayout = FrameLayout(context)
    val errorRefresh: SwipeRefreshLayout = SwipeRefreshLayout(context).apply { id = NavigationResources.id.fenlario_error_refresh }
    internal val errorContainer: FrameLayout = FrameLayout(context).apply { id = NavigationResources.id.fenlario_error_container }
    internal val progressContainer: FrameLayout = FrameLayout(context).apply { id = NavigationResources.id.fenlario_progress_container }
    internal val screenshot: ImageView = ImageView(context).apply { id = NavigationResources.id.fenlario_screenshot }

    init {
        if (id == View.NO_ID) id = NavigationResources.id.fenlario_view
        val match = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webViewRefresh.addView(webViewContainer, LayoutParams(match))
        errorRefresh.addView(errorContainer, LayoutParams(match))
        addView(webViewRefresh, LayoutParams(match))
        addView(screenshot, LayoutParams(match))
        addView(progressContainer, LayoutParams(match))
        addView(errorRefresh, LayoutParams(match))
        screenshot.visibility = GONE
        errorRefresh.visibility = GONE
        errorRefresh.isEnabled = false
    }

    /** Moves the WebView into this view (out of any other); false when it was already here. */
    fun attachWebView(webView: WebView, onAttached: (Boolean) -> Unit) {
        if (webView.parent === webViewContainer) {
            onAttached(false)
            return
        }
        (webView.parent as? ViewGroup)?.removeView(webView)
        webViewContainer.addView(webView)
        onAttached(true)
    }

    /** Takes the WebView out of this view; false when it was not here. */
    fun detachWebView(webView: WebView, onDetached: (Boolean) -> Unit) {
        if (webView.parent !== webViewContainer) {
            onDetached(false)
            return
        }
        webViewContainer.removeView(webView)
        onDetached(true)
    }

    fun webViewIsAttached(webView: WebView): Boolean = webView.parent === webViewContainer

    val attachedWebView: WebView?
        get() = (0 until webViewContainer.childCount).map { webViewContainer.getChildAt(it) }.filterIsInstance<WebView>().firstOrNull()

    fun addProgressView(progressView: View) {
        progressContainer.removeAllViews()
        (progressView.parent as? ViewGroup)?.removeView(progressView)
        progressContainer.addView(progressView)
        progressContainer.visibility = VISIBLE
    }

    fun removeProgressView() {
        progressContainer.removeAllViews()
        progressContainer.visibility = GONE
    }

    val isShowingProgress: Boolean get() = progressContainer.childCount > 0

    fun addErrorView(errorView: View) {
        errorContainer.removeAllViews()
        (errorView.parent as? ViewGroup)?.removeView(errorView)
        errorContainer.addView(errorView)
        errorRefresh.visibility = VISIBLE
        errorRefresh.isEnabled = true
    }

    fun removeErrorView() {
        errorContainer.removeAllViews()
        errorRefresh.visibility = GONE
        errorRefresh.isEnabled = false
        errorRefresh.isRefreshing = false
    }

    val isShowingError: Boolean get() = errorContainer.childCount > 0

    /** A picture of the WebView as it is drawn now, or null before it has a size. */
    fun createScreenshot(): Bitmap? {
        val webView = attachedWebView ?: return null
        if (webView.width <= 0 || webView.height <= 0) return null
        return Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888).also {
            webView.draw(Canvas(it))
        }
    }

    fun addScreenshot(bitmap: Bitmap?) {
        if (bitmap == null) return
        screenshot.setImageBitmap(bitmap)
        screenshot.visibility = VISIBLE
    }

    fun removeScreenshot() {
        screenshot.setImageBitmap(null)
        screenshot.visibility = GONE
    }

    val isShowingScreenshot: Boolean get() = screenshot.visibility == VISIBLE
}
