/*
 * Carries a count and a signed stream name, with an optional account id.
 */
package app.models

data class Clearances(val accountId: Long?, val count: Int, val signedStreamName: String)
