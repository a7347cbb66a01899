/*
 * Describes a server reached through a URL assembled as prefix + ipAddress + suffix, with defaults
 * for a nip.io host on port 3003. Serialization goes through LocalSerializer, which builds
 * instances through the secondary constructor by passing a bitmask of the fields it found.
 */
package devtools.settings

import app.settings.IpAddressSetting
import kotlinx.serialization.Serializable

@Serializable(with = LocalSerializer::class)
class LocalNipIo(
    override val url: String,
    override val prefix: String = "http://app.hey.",
    override val suffix: String = ".nip.io:3003",
    override val ipAddress: String = url.removePrefix(prefix).removeSuffix(suffix)
) : ServerEnvironment, IpAddressSetting {

    // Used when deserializing: a clear bit in [seen] means that field was absent and takes its default.
    constructor(seen: Int, url: String?, prefix: String?, suffix: String?, ipAddress: String?) : this(
        if ((seen and 1) == 0) "" else url!!,
        if ((seen and 2) == 0) "http://app.hey." else prefix!!,
        if ((seen and 4) == 0) ".nip.io:3003" else suffix!!,
        if ((seen and 8) == 0) {
            (if ((seen and 1) == 0) "" else url!!)
                .removePrefix(if ((seen and 2) == 0) "http://app.hey." else prefix!!)
                .removeSuffix(if ((seen and 4) == 0) ".nip.io:3003" else suffix!!)
        } else ipAddress!!
    )

    override fun withIpAddress(ipAddress: String): IpAddressSetting {
        // Only the joined URL is passed, so the result gets the default prefix and suffix and
        // re-derives ipAddress.
        return LocalNipIo(prefix + ipAddress + suffix)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalNipIo) return false
        // Equality rests on url alone, in line with hashCode.
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString() = "Local (nip.io)"
}
