package com.evberio.hey.library.origin.feature.web

/**
 * What a long press on a link of this app's own pages does when the link is not a download (kind
 * 0): the link sheet for what the web view was pressed on.
 */
class WebFragmentLambda(private val fragment: WebFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val url = fragment.webView.hitTestResult.extra ?: return
        fragment.nativeHelper.showLinkBottomSheet(fragment, url)
    }
}
