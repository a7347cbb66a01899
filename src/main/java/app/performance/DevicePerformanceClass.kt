/*
 * Reads total device memory and the media performance class once, at construction; both values
 * stay fixed afterward.
 */
package app.performance

import android.app.ActivityManager
import android.app.Application

data class DevicePerformanceClass(
	val androidApplication: Application
) {
	val totalMemory: Long
	val performanceClass: Int

	init {
		totalMemory = ActivityManager.MemoryInfo().apply {
			androidApplication.getSystemService(ActivityManager::class.java).getMemoryInfo(this)
		}.totalMem
		performanceClass = android.os.Build.VERSION.MEDIA_PERFORMANCE_CLASS
	}
}
