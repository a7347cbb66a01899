/*
 * Inside registerComponents the OkHttp client is built first, with the user agent interceptor
 * ahead of the bearer interceptor, then handed to b_2 and passed to registry.j. SVG then gets
 * transcoders to Drawable and Bitmap and a decoder from input streams. The Koin fields inject
 * lazily and are first read here, so Koin must be running before Glide initializes.
 */
package com.evberio.hey.library.origin.helpers.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.bridge.dialog.DependencyFactory
import com.evberio.hey.library.origin.helpers.GlobalHeaderBuilder
import com.evberio.hey.library.origin.helpers.Service
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import decoding.SvgDecoder
import fb.b_2
import kotlinx.coroutines.runBlocking
import app.network.auth.BearerAuthInterceptor
import network.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rendering.SvgBitmapTranscoder
import app.log.ResourceHolder
import java.io.InputStream

/**
 * Registers SVG support and an authenticated OkHttp client with Glide.
 */
class GlideModule : AppGlideModule(), KoinComponent {

    private val service: Service by inject()
    private val globalHeaders: GlobalHeaderBuilder by inject()

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(globalHeaders.userAgent()))
            .addInterceptor(BearerAuthInterceptor({ runBlocking { service.restoreAuth().authToken } }, DependencyFactory(this)))
            .build()
        val urlLoaderFactory = b_2(okHttpClient)

        registry.register(SVG::class.java, Drawable::class.java, ResourceHolder(context))
        registry.register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
        registry.j(urlLoaderFactory)
        // Appended decoders are tried after ones registered earlier for the same types.
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, SvgDecoder(3))
    }
}
