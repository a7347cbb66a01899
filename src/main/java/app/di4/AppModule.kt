/*
 * Registers one shared GlideImageSource, built from the Android context, for Koin injection.
 */
package app.di4

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val AppModule = module {
    single { GlideImageSource(androidContext()) }
}
