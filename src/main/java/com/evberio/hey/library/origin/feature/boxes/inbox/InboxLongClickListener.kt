/*
 * Handles long presses in one of two ways, chosen by kind. Kinds 0 and 1 open the box menu for a
 * single posting in the inbox. Any other kind checks what was pressed in a web view and passes a
 * link on to the web fragment. The fragment and context arguments are cast per kind, so each kind
 * must be paired with the matching types or a ClassCastException is thrown. Returning true
 * consumes the press, and false lets the view handle it normally.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.View
import android.webkit.WebView
import com.evberio.hey.library.origin.feature.boxes.BoxMenuBuilder
import com.evberio.hey.library.origin.feature.boxes.BoxMenuCallback
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.feature.web.WebFragmentLambda
import com.evberio.hey.library.origin.models.database.Posting
import dev.fenlario.turbo.fragments.TurboFragment
import dev.fenlario.turbo.views.TurboWebView

class InboxLongClickListener(
    private val fragment: TurboFragment,
    private val context: Any,
    private val kind: Int,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return when (kind) {
            0 -> {
                val fragment = fragment as InboxFragment
                val posting = context as Posting
                val postings = listOf(posting)
                // The posting is wrapped in a one-element list because the menu works on a
                // selection. The boxes shown are whatever the view model's flow holds at the
                // moment of the press.
                BoxMenuBuilder(fragment).showBoxMenu(postings, fragment.viewModel.boxesFlow.value, false) { BoxMenuCallback(0, fragment, postings)(it) }
                true
            }

            1 -> {
                val fragment = fragment as InboxFragment
                val posting = context as Posting
                val postings = listOf(posting)
                BoxMenuBuilder(fragment).showBoxMenu(postings = postings, boxes = fragment.viewModel.boxesFlow.value, removeSecondary = false, clickHandler = { BoxMenuCallback(0, fragment, postings)(it) })

                true
            }

            else -> {
                val hitTestResult = (context as TurboWebView).hitTestResult
                // Only email, image and anchor hits are acted on. Any other hit type returns
                // false, so the press is not consumed.
                when (hitTestResult.type) {
                    WebView.HitTestResult.EMAIL_TYPE,
                    WebView.HitTestResult.IMAGE_TYPE,
                    WebView.HitTestResult.SRC_ANCHOR_TYPE,
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {}

                    else -> return false
                }

                // extra can be null even for these hit types. With no URL the press falls through
                // unconsumed.
                val url = hitTestResult.extra ?: return false
                (fragment as WebFragment).handleLinkClick(url, WebFragmentLambda(fragment, 0))
                true
            }
        }
    }
}
