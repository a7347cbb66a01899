/*
 * Sets up image loading for Url models with Glide. An OkHttp client carrying two interceptors is
 * wrapped in OkHttpFactory and handed to the registry, SVG loader factories are supplied for
 * Drawable and Bitmap targets, and a legacy InputStream-to-Url loader is registered under
 * "legacy_append".
 */
package com.evberio.hey.helpers.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.transition.v_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import imagemodels.Url
import interceptors.RequestInterceptor
import interceptors.ResponseInterceptor
import okhttp3.OkHttpClient
import okhttpintegration.OkHttpFactory
import svgloaders.LegacyLoader
import svgloaders.SvgBitmapLoaderFactory
import svgloaders.SvgDrawableLoaderFactory
import java.io.InputStream

class GlideModule : v_2() {
    override fun g(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(ResponseInterceptor())
            .addInterceptor(RequestInterceptor())
            .build()

        val okHttpFactory = OkHttpFactory(okHttpClient)

        registry.h(Url::class.java, Drawable::class.java, SvgDrawableLoaderFactory(context))
        registry.h(Url::class.java, Bitmap::class.java, SvgBitmapLoaderFactory())
        registry.i(okHttpFactory)
        registry.c(LegacyLoader(), InputStream::class.java, Url::class.java, "legacy_append")
    }
}
