package com.evberio.heyshared.library.network

import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import org.koin.dsl.module

/**
 * factory, not single: each injection builds a separate ApiRequestMaker instance.
 */
val networkModule = module {
    factory { ApiRequestMaker() }
}
