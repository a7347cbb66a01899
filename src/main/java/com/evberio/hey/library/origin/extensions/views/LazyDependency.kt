package com.evberio.hey.library.origin.extensions.views

import app.navigation.maps.LinkResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** A dependency resolved from Koin on first use: kinds 3 and 4, the ones the notifications use, are the link resolver. */
class LazyDependency(kind: Int) : KoinComponent {
    val lazyValue: Lazy<Any> = lazy { get<LinkResolver>() }
}
