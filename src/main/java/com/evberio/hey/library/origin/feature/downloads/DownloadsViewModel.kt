/*
 * View model that gets its DownloadsRepository from Koin on first access and reuses it after that,
 * and publishes download failures through LiveData.
 */
package com.evberio.hey.library.origin.feature.downloads

import androidx.lifecycle.MutableLiveData
import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import state.Failure

class DownloadsViewModel: BaseViewModel(), KoinComponent {

    /**
     * SYNCHRONIZED means concurrent first reads trigger only one Koin lookup.
     */
    val injectedLazy: Lazy<DownloadsRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DownloadsRepository>()
    }

    val downloadsRepository: DownloadsRepository get() = injectedLazy.value

    /** A download that could not start (the picker gave no location). */
    val state = MutableLiveData<Failure>()

}
