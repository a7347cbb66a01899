/*
 * Registers a Koin factory, so each request for TimeApiHandler builds a new instance.
 */
package com.evberio.heyshared.library.datetime

import org.koin.core.module.Module
import org.koin.dsl.module

object DateTimeModule {
    val module: Module = module {
        factory {
            TimeApiHandler()
        }
    }
}
