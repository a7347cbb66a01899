package com.evberio.hey.library.origin.feature.downloads

import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DownloadsViewModel: BaseViewModel(), KoinComponent {

    /**
     * Resolved on the first value access; the lock allows only one lookup.
     */
    val injectedLazy: Lazy<DownloadsUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DownloadsUseCase>()
    }

}
