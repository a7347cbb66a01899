/*
 * Builds the WebView user agent string and holds night-mode helpers. userAgent combines the app
 * version and build, the device model and Android release, the bridge components' substring, and
 * the action names from features. The companion reports whether the current configuration is dark
 * and maps a stored setting to an AppCompat night mode.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_TIME
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.buildconfig.AppBuildConfig
import com.evberio.hey.library.origin.feature.bridge.bridgeComponentFactories
import dev.fenlario.strada.Strada

class UserAgentBuilder(
    private val features: UndoCommands,
    val appInfo: AppBuildConfig,
) {
    companion object {
        /**
         * Infix and binds tighter than ==, so only the night bits of uiMode are compared. An
         * undefined night mode reads as false.
         */
        fun isDarkMode(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES

        @Suppress("DEPRECATION")
        fun setDefaultNightMode(mode: Int) {
            // 0 maps to light and 1 to dark; any other value, negative or above 1, follows the
            // system.
            val modeToApply = when (mode) {
                0 -> MODE_NIGHT_NO
                1 -> MODE_NIGHT_YES
                else -> MODE_NIGHT_FOLLOW_SYSTEM
            }

            if (modeToApply != MODE_NIGHT_FOLLOW_SYSTEM &&
                modeToApply != MODE_NIGHT_AUTO_TIME &&
                modeToApply != MODE_NIGHT_NO &&
                modeToApply != MODE_NIGHT_YES
            ) {
                Log
                    .d(
                        "AppCompatDelegate",
                        "setDefaultNightMode() called with an unknown mode",
                    )
                return
            }

            if (AppCompatDelegate.getDefaultNightMode() != modeToApply) {
                AppCompatDelegate.setDefaultNightMode(modeToApply)
            }
        }
    }

    fun userAgent(): String {
        val componentUserAgent = Strada.userAgentSubstring(bridgeComponentFactories)
        // Action names are joined with spaces inside the brackets. Actions undo and archive give
        // "features: [undo archive]"; no actions give "features: []".
        val actions = features.actions.joinToString(" ")

        val versionName = appInfo.versionName
        val versionCode = appInfo.versionCode
        val model = Build.MODEL
        val version = Build.VERSION.RELEASE

        // Model and release are read from the device on each call, and the version name and code
        // come from appInfo.
        return "Haystack Android/$versionName (build $versionCode; $model; Android $version; Turbo" +
                " Native) $componentUserAgent features: [$actions]"
    }
}
