package com.evberio.hey.library.origin.base

import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base of the helpers that call the server away from a screen: each runs its calls in a scope of
 * its own, and a failed call yields null.
 */
abstract class BaseHelper : KoinComponent, CoroutineScope {
    private val requestHelper: ApiRequestMaker by inject()

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    suspend fun <T : Any> execute(request: suspend () -> T): T? = requestHelper.suspendedApiRequest(request)
}
