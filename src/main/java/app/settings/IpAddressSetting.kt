package app.settings

/** A server environment whose URL is [prefix] + [ipAddress] + [suffix]. */
interface IpAddressSetting {
    val url: String
    val prefix: String
    val suffix: String
    val ipAddress: String

    fun withIpAddress(ipAddress: String): IpAddressSetting
}
