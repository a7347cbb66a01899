package com.evberio.hey.library.origin.api

import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope
import app.chat.notify.ServiceProvider
import time.DateTimeProvider
import kotlin.LazyThreadSafetyMode

class IdentityComponent(
    val identityScope: Scope
) : KoinComponent {
    var isResolved: Boolean = false

    val lazyFirst: Any by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceProvider(this, 23),
    )

    val lazySecond: Any by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceProvider(this, 24),
    )

    val lazyThird: Any by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceProvider(this, 25),
    )

    /**
     * Resolved from identityScope on first access and then cached. SYNCHRONIZED keeps concurrent
     * first reads from creating two instances.
     */
    val lazyFourth: Any by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        identityScope.get<DateTimeProvider>()
    }

    val lazyFifth: Any by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        identityScope.get<HeyApi>()
    }
}
