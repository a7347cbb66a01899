/*
 * Holds a URL together with the start and end offsets where it appears.
 */
package linkinfo

data class LinkInfo(val url: String, val start: Int, val end: Int)
