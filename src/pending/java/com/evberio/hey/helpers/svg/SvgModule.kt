/*
 * Glide app module that adds SVG support. URL loads go through an OkHttp client with an
 * SvgNetworkInterceptor, input streams can be decoded into SVG objects, and those are transcoded
 * into drawables or bitmaps.
 */
package com.evberio.hey.helpers.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.evberio.hey.helpers.DeviceHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import okhttp3.OkHttpClient

@GlideModule
class SvgModule : AppGlideModule() {
    val deviceHelper = DeviceHelper()

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(SvgNetworkInterceptor(this))
            .build()

        val factory = OkHttpUrlLoader.Factory(client)

        // SVG streams are decoded and transcoded to drawables and bitmaps; URLs load through OkHttp
        val svgDecoder = SvgDrawableTranscoder(context)
        registry.register(SVG::class.java, Drawable::class.java, svgDecoder)
        registry.register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
        // Replace, not append, so every GlideUrl stream load uses this client and its interceptor
        // instead of Glide's default loader.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
        // Appended at the end of the "legacy_append" bucket, so decoders registered earlier for
        // InputStream are tried first.
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
