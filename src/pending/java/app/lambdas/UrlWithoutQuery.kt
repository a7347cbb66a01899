package app.lambdas

import app.loading.LoadableUrl

internal class UrlWithoutQuery(url: String) : LoadableUrl(url) {

    override fun cleanPath(): String {
        var path = urlString()!!
        // Everything from the first '?' on is dropped, so "a/b?x=1" gives "a/b".
        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"))
        }

        return path
    }
}
