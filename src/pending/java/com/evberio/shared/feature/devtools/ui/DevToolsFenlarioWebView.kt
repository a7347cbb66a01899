/*
 * Web view that lets its normal drawing run first and then draws the shared dashed border on top
 * of it.
 */
package com.evberio.shared.feature.devtools.ui

import android.content.Context
import android.graphics.Canvas
import dev.fenlario.core.turbo.webview.FenlarioWebView

internal class DevToolsFenlarioWebView(context: Context) : FenlarioWebView(context) {
    private val dashedBorder = WebViewDashedBorder(this)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dashedBorder.drawBorder(canvas)
    }
}
