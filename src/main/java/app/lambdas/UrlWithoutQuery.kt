/*
 * Caches a Glide image under its URL cut before the first "?", so different query strings share
 * one entry.
 */
package app.lambdas

import com.bumptech.glide.load.model.GlideUrl

internal class UrlWithoutQuery(url: String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        var path = toStringUrl()
        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"))
        }

        return path
    }
}
