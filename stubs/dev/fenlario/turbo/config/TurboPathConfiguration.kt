// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.config

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.fenlario.turbo.nav.TurboNavPresentation
import dev.fenlario.turbo.nav.TurboNavPresentationContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/** The properties that the matching rules give a location: "uri", "presentation", "context", ... */
typealias TurboPathConfigurationProperties = HashMap<String, String>

/** App-wide values from the configuration's "settings" object. */
typealias TurboPathConfigurationSettings = HashMap<String, String>

/** One rule: every location whose path (with its query) matches one of the patterns gets the properties. */
data class TurboPathConfigurationRule(
    val patterns: List<String>,
    val properties: TurboPathConfigurationProperties,
) {
    /** Patterns are regular expressions, searched (not anchored) and case-insensitive. */
    fun matches(path: String): Boolean = patterns.any { pattern ->
        try {
            Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(path)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}

/**
 * The path configuration: rules read from a JSON asset and, when asked, from a server URL. Rules are
 * applied in order; a later matching rule overrides the properties of an earlier one.
 *
 * JSON: {"settings": {...}, "rules": [{"patterns": ["regex", ...], "properties": {...}}, ...]}
 */
class TurboPathConfiguration(context: Context) {
    private val appContext = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    var rules: List<TurboPathConfigurationRule> = emptyList()
        private set

    var settings: TurboPathConfigurationSettings = TurboPathConfigurationSettings()
        private set

    /** Where to read the configuration: an asset path, a remote URL, or both (the remote one wins once loaded). */
    data class Location(
        val assetFilePath: String? = null,
        val remoteFileUrl: String? = null,
    )

    /**
     * Reads the asset at once, then a copy cached from an earlier download of the remote file, then
     * downloads the remote file in the background and applies it when it arrives.
     */
    fun load(location: Location) {
        location.assetFilePath?.let { path ->
            try {
                appContext.assets.open(path).bufferedReader().use { apply(it.readText()) }
            } catch (e: IOException) {
                logEvent("pathConfigurationAssetMissing", "asset" to path, "error" to e.message)
            }
        }
        location.remoteFileUrl?.let { url ->
            cacheFile(url).takeIf { it.exists() }?.let { file ->
                runCatching { apply(file.readText()) }
            }
            Thread({ download(url) }, "path-configuration").start()
        }
    }

    /** Replaces the rules and settings with those of the given JSON; throws if it is not a configuration. */
    fun load(json: String) = apply(json)

    /**
     * The merged properties of every rule that matches the location's path and query.
     * Throws MalformedURLException for locations that are not URLs.
     */
    @Throws(MalformedURLException::class)
    fun properties(location: String): TurboPathConfigurationProperties {
        val path = path(location)
        val properties = TurboPathConfigurationProperties()
        for (rule in rules) {
            if (rule.matches(path)) properties.putAll(rule.properties)
        }
        return properties
    }

    private fun path(location: String): String {
        val url = URL(location)
        return url.path + (url.query?.let { "?$it" } ?: "")
    }

    private fun download(url: String) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                if (connection.responseCode !in 200..299) {
                    logEvent("pathConfigurationDownloadFailed", "url" to url, "status" to connection.responseCode)
                    return
                }
                val json = connection.inputStream.bufferedReader().use { it.readText() }
                parse(json) // reject what is not a configuration before caching it
                cacheFile(url).apply { parentFile?.mkdirs() }.writeText(json)
                mainHandler.post { runCatching { apply(json) } }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logEvent("pathConfigurationDownloadFailed", "url" to url, "error" to e.message)
        }
    }

    private fun cacheFile(url: String): File =
        File(appContext.filesDir, "fenlario/path-configuration-${Integer.toHexString(url.hashCode())}.json")

    private fun apply(json: String) {
        val (newRules, newSettings) = parse(json)
        rules = newRules
        settings = newSettings
        logEvent("pathConfigurationLoaded", "rules" to newRules.size)
    }

    private fun parse(json: String): Pair<List<TurboPathConfigurationRule>, TurboPathConfigurationSettings> {
        val root = JsonParser.parseString(json).asJsonObject
        val settings = TurboPathConfigurationSettings()
        root.getAsJsonObject("settings")?.entrySet()?.forEach { (key, value) -> settings[key] = value.asText() }
        val rules = root.getAsJsonArray("rules")?.map { element ->
            val rule = element.asJsonObject
            TurboPathConfigurationRule(
                patterns = rule.getAsJsonArray("patterns")?.map { it.asString } ?: emptyList(),
                properties = TurboPathConfigurationProperties().apply {
                    rule.getAsJsonObject("properties")?.entrySet()?.forEach { (key, value) -> put(key, value.asText()) }
                },
            )
        } ?: emptyList()
        return rules to settings
    }

    private fun JsonElement.asText(): String =
        if (isJsonPrimitive) asJsonPrimitive.asString else if (isJsonNull) "" else toString()
}

val TurboPathConfigurationProperties.presentation: TurboNavPresentation
    get() = try {
        TurboNavPresentation.valueOf(get("presentation")?.uppercase() ?: "DEFAULT")
    } catch (e: IllegalArgumentException) {
        TurboNavPresentation.DEFAULT
    }

val TurboPathConfigurationProperties.context: TurboNavPresentationContext
    get() = try {
        TurboNavPresentationContext.valueOf(get("context")?.uppercase() ?: "DEFAULT")
    } catch (e: IllegalArgumentException) {
        TurboNavPresentationContext.DEFAULT
    }

/** The destination uri registered with @TurboNavGraphDestination, or null when no rule names one. */
val TurboPathConfigurationProperties.uri: Uri?
    get() = get("uri")?.let { Uri.parse(it) }

val TurboPathConfigurationProperties.fallbackUri: Uri?
    get() = get("fallback_uri")?.let { Uri.parse(it) }

val TurboPathConfigurationProperties.title: String?
    get() = get("title")

val TurboPathConfigurationProperties.pullToRefreshEnabled: Boolean
    get() = get("pull_to_refresh_enabled")?.toBoolean() ?: false
