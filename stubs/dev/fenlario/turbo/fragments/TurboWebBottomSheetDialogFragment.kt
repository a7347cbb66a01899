// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboWebFragment.Companion.defaultErrorView
import dev.fenlario.turbo.fragments.TurboWebFragment.Companion.defaultProgressView
import dev.fenlario.turbo.fragments.TurboWebFragment.Companion.defaultWebLayout
import dev.fenlario.turbo.fragments.TurboWebFragment.Companion.findTurboView
import dev.fenlario.turbo.views.TurboView
import dev.fenlario.turbo.views.TurboWebChromeClient

/** A web destination shown as a bottom sheet; it borrows the session's WebView while it is open. */
abstract class TurboWebBottomSheetDialogFragment : TurboBottomSheetDialogFragment(), TurboWebFragmentCallback {

    lateinit var webDelegate: FenlarioWebFragmentDelegate
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webDelegate = FenlarioWebFragmentDelegate(this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        defaultWebLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webDelegate.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        webDelegate.onStart()
    }

    override fun onDestroyView() {
        webDelegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onBeforeNavigation() = webDelegate.onBeforeNavigation()

    override fun refresh(displayProgress: Boolean) = webDelegate.refresh(displayProgress)

    override fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Intent>? =
        if (requestCode == TurboWebFragment.FILE_CHOOSER_REQUEST_CODE) webDelegate.activityResultLauncher else null

    override val turboView: TurboView?
        get() = view?.findTurboView()

    override fun createProgressView(location: String): View = defaultProgressView(requireContext())

    override fun createErrorView(error: TurboVisitError): View = defaultErrorView(requireContext(), error)

    override fun createWebChromeClient(): TurboWebChromeClient = TurboWebChromeClient(session)
}
