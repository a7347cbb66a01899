/*
 * Base activity for screens that inflate their own view binding and share a BaseViewModel.
 * onCreate sets the content view and routes view model events either to an offline hook or to
 * notice display. A notice URL is parsed into a Notice, and its type picks a NoticeAction kind. On
 * resume, any pending read grant for a shared uri is revoked.
 */
package com.evberio.hey.library.origin.base

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.evberio.hey.library.origin.helpers.SnackbarTimeoutHelper
import com.evberio.heyshared.feature.devtools.ui.BaseDevToolsActivity
import kotlinx.coroutines.launch
import navigation.ChatAvailabilityChecker
import app.di4.GlideImageSource
import app.navigation.maps.LinkResolver
import notices.parseNotice
import org.koin.android.ext.android.inject
import snackbar.showSnackbar

abstract class BaseActivity : BaseDevToolsActivity(), ChatAvailabilityChecker {
    var keyboardVisible = false

    val navigator by inject<LinkResolver>()
    abstract val viewModel: BaseViewModel
    private val noticeHelper by inject<SnackbarTimeoutHelper>()
    private val uriPermissions by inject<GlideImageSource>()

    abstract val binding: ViewBinding

    fun showSnackbar(message: String) {
        binding.root.showSnackbar(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must have binding ready by the time onCreate runs, because the root view is
        // set here.
        setContentView(binding.root)
        // The observer is bound to this activity's lifecycle, so events arrive only while it is
        // active.
        viewModel.handleEvent.observe(this) {
            when (it) {
                is BaseViewModel.Event.OfflineChanged -> onOfflineChanged(it.offline)
                is BaseViewModel.Event.ShowSnackbarTimeout -> showNoticeForUrl(it.noticeUrl)
            }
        }

        binding.root.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
        }
    }

    override fun onResume() {
        super.onResume()
        // Give back the read access granted for a shared uri
        val permissions = uriPermissions
        // Nothing is pending when no uri has been recorded.
        val uri = permissions.uri ?: return
        permissions.context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Clearing the uri means each grant is revoked only once.
        permissions.uri = null
    }

    /**
     * No-op by default; subclasses override it to react to offline changes.
     */
    open fun onOfflineChanged(offline: Boolean) {
    }

    fun showNoticeForUrl(location: String) {
        val uri = Uri.parse(location)
        // A URL that does not parse into a notice shows nothing.
        val notice: Notice = parseNotice(uri) ?: return

        // NavigateAction maps to kind 1 (navigate) and UndoAction to kind 0 (undo); a null type
        // leaves the notice without an action.
        val action = when (notice.type) {
            is NavigateAction -> NoticeAction(this, notice, 1)

            is UndoAction -> NoticeAction(this, notice, 0)

            null -> null
        }

        // The launch is cancelled with the activity's lifecycle, so the notice is not shown after
        // destruction.
        lifecycleScope.launch {
            val root = binding.root
            noticeHelper.showNotice(notice, root, action)
        }
    }
}
