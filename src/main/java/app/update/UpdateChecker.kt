/*
 * Decides whether a newer build exists by comparing the local version code with the one in the
 * fragment's path settings.
 */
package app.update

import android.content.Context
import app.buildconfig.AppBuildConfig
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import java.time.Duration
import settings.AppSettings

class UpdateChecker(
    private val context: Context,
    private val settings: AppSettings,
    private val remoteConfig: AppBuildConfig
) {
    companion object {
        val VERSION_CHECK_INTERVAL: Duration = Duration.ofDays(7)
    }

    fun isUpdateAvailable(fragment: NativeFragment): Boolean {
        val config = fragment.getPathSettings()
        // A missing key counts as 0; with a local code of 41, a remote 42 gives true and 41 gives
        // false.
        val latestVersionCode = config["app_latest_version_code"]?.toInt() ?: 0
        return remoteConfig.versionCode < latestVersionCode
    }
}
