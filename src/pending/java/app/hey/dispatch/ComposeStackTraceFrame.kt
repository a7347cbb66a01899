/*
 * Pairs a SourceInfo with a group offset that may be null.
 */
package app.hey.dispatch

public data class ComposeStackTraceFrame(val sourceInfo: SourceInfo, val groupOffset: Int?)
