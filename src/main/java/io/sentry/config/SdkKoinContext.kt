package io.sentry.config

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** The Koin container that the support module's classes resolve from: the app's own. */
object SdkKoinContext {
    fun koin(): Koin = GlobalContext.get()
}
