/*
 * Draws a dashed border on web views while the highlight-web-views setting is on, using one
 * process-wide flag that all instances read. The fragment extension collects the setting, stores
 * each value in that flag and invalidates the fragment's view, and each web view copies the flag
 * into its border on every draw.
 */
package com.evberio.shared.feature.devtools.ui

import android.content.Context
import android.graphics.Canvas
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import dev.fenlario.turbo.views.TurboWebView
import kotlinx.coroutines.launch

public class DevToolsTurboWebView(context: Context) : TurboWebView(context) {
    private val dashedBorder = WebViewDashedBorder(this)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The flag is read on every draw, so a setting change shows up only once this view draws
        // again.
        dashedBorder.`$enabled` = highlighted
        dashedBorder.drawBorder(canvas)
    }

    internal companion object {
        /** The highlight-web-views setting's latest value, which every web view draws by. */
        @Volatile
        var highlighted = false
    }
}

internal fun NavHostFragment.bindHighlightWebViewsSetting(
    repository: HighlightWebViewsSettingRepository,
) {
    lifecycleScope.launch {
        // Collection stops when the fragment drops below STARTED and starts over each time it gets
        // back to STARTED.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            repository.observe()
                .collect {
                    DevToolsTurboWebView.highlighted = it.enabled
                    view?.invalidate()
                }
        }
    }
}
