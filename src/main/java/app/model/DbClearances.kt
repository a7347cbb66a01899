/*
 * Holds a clearance count for an account id, plus a signed stream name.
 */
package app.model

data class DbClearances(val accountId: Long, val count: Int, val signedStreamName: String)
