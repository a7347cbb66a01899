package app.beacon

import android.content.Context
import app.buildconfig.AppBuildConfig
import app.performance.DevicePerformanceClass
import com.evberio.heyshared.library.models.build.HeyApp

/** What the app hands the Beacon when it opens it: its context, its build and how capable this device is. */
class BeaconConfig(
    val context: Context,
    val buildConfig: AppBuildConfig,
    val performanceClass: DevicePerformanceClass
)

/** Which of the maker's apps this build is. */
fun heyAppOf(buildConfig: AppBuildConfig): HeyApp =
    if (buildConfig.applicationId == HeyApp.Calendar.packageName) HeyApp.Calendar else HeyApp.Email
