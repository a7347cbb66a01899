package com.evberio.heyshared.library.network

import com.evberio.heyshared.library.network.helpers.ApiClient
import org.koin.dsl.module

/**
 * factory, not single: each injection builds a separate ApiClient instance.
 */
val networkModule = module {
    factory { ApiClient() }
}
