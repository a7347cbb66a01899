// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import dev.fenlario.navigation.NavigationResources
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.turbo.errors.HttpError
import dev.fenlario.turbo.errors.LoadError
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.errors.WebError
import dev.fenlario.turbo.errors.WebSslError
import dev.fenlario.turbo.session.TurboSessionModalResult
import dev.fenlario.turbo.views.TurboView
import dev.fenlario.turbo.views.TurboWebChromeClient

/** A destination that shows its location in the session's WebView. */
abstract class TurboWebFragment : TurboFragment(), TurboWebFragmentCallback {

    lateinit var webDelegate: FenlarioWebFragmentDelegate
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webDelegate = FenlarioWebFragmentDelegate(this, this)
    }

    /** By default a toolbar above a TurboView; subclasses inflate their own layout with a TurboView in it. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        defaultWebLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webDelegate.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // A pending modal result is handled first: it navigates, or else starts the visit itself.
        if (sessionEvents()?.modalResultPending != true) webDelegate.onStart()
    }

    override fun onDestroyView() {
        webDelegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onStartAfterModalResult(result: TurboSessionModalResult) {
        super.onStartAfterModalResult(result)
        webDelegate.onStartAfterModalResult(result)
    }

    override fun onStartAfterDialogCancel() = webDelegate.onStartAfterDialogCancel()

    override fun onBeforeNavigation() = webDelegate.onBeforeNavigation()

    override fun refresh(displayProgress: Boolean) = webDelegate.refresh(displayProgress)

    override fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Intent>? =
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) webDelegate.activityResultLauncher else null

    override val turboView: TurboView?
        get() = view?.findTurboView()

    override fun createProgressView(location: String): View = defaultProgressView(requireContext())

    override fun createErrorView(error: TurboVisitError): View = defaultErrorView(requireContext(), error)

    override fun createWebChromeClient(): TurboWebChromeClient = TurboWebChromeClient(session)

    companion object {
        /** The request code of the file chooser's launcher (see activityResultLauncher). */
        const val FILE_CHOOSER_REQUEST_CODE = 0x7101

        internal fun View.findTurboView(): TurboView? {
            if (this is TurboView) return this
            findViewById<View>(NavigationResources.id.fenlario_view)?.let { if (it is TurboView) return it }
            if (this is ViewGroup) {
                for (i in 0 until childCount) getChildAt(i).findTurboView()?.let { return it }
            }
            return null
        }

        internal fun defaultWebLayout(context: Context): View = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Toolbar(context).apply { id = NavigationResources.id.toolbar }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(TurboView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

        internal fun defaultProgressView(context: Context): View = FrameLayout(context).apply {
            addView(ProgressBar(context).apply { isIndeterminate = true }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        internal fun defaultErrorView(context: Context, error: TurboVisitError): View = TextView(context).apply {
            gravity = Gravity.CENTER
            text = when (error) {
                is HttpError -> "Error ${error.statusCode}: ${error.reasonPhrase ?: ""}".trim()
                is WebError -> "Connection error: ${error.description ?: error.errorCode}"
                is WebSslError -> "Secure connection error: ${error.description ?: error.errorCode}"
                is LoadError -> "The page could not be loaded: ${error.description}"
            }
        }
    }
}
