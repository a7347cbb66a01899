/*
 * Describes a server reached through a URL assembled as prefix + ipAddress + suffix, with defaults
 * for an ngrok-style host. Serialization goes through LocalSecureSerializer, which builds
 * instances through the secondary constructor by passing a bitmask of the fields it found.
 */
package devtools.settings

import app.settings.IpAddressSetting
import kotlinx.serialization.Serializable

@Serializable(with = LocalSecureSerializer::class)
class LocalNgrok(
    override val url: String,
    override val prefix: String = "https://",
    override val suffix: String = ".ngrok-free.app",
    override val ipAddress: String = url.removePrefix(prefix).removeSuffix(suffix)
) : ServerEnvironment, IpAddressSetting {
    // Used when deserializing: a clear bit in [seen] means that field was absent and takes its default.
    constructor(seen: Int, url: String?, prefix: String?, suffix: String?, ipAddress: String?) : this(
        if ((seen and 1) == 0) "" else url!!,
        if ((seen and 2) == 0) "https://" else prefix!!,
        if ((seen and 4) == 0) ".ngrok-free.app" else suffix!!,
        if ((seen and 8) == 0) {
            (if ((seen and 1) == 0) "" else url!!)
                .removePrefix(if ((seen and 2) == 0) "https://" else prefix!!)
                .removeSuffix(if ((seen and 4) == 0) ".ngrok-free.app" else suffix!!)
        } else ipAddress!!
    )
    override fun withIpAddress(ipAddress: String): IpAddressSetting {
        // Only the joined URL is passed, so the new instance gets the default prefix and suffix
        // and re-derives ipAddress from them.
        return LocalNgrok(prefix + ipAddress + suffix)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalNgrok) return false
        // Only url decides equality, which keeps this consistent with hashCode.
        if (url != other.url) return false
        return true
    }
    override fun hashCode(): Int {
        return url.hashCode()
    }
    override fun toString() = "Local (ngrok)"

}
