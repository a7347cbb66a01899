package com.evberio.hey.library.origin.feature.downloads

import androidx.work.WorkManager
import org.koin.core.component.KoinComponent

/** The downloads' WorkManager: the picker's result enqueues a [DownloadsWorker] on it, tagged "downloads". */
class DownloadsRepository : KoinComponent {
    val workManager: WorkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DownloadsRepositoryInjectLambda(this, null, null))
}
