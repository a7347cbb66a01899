package linkinfo

/**
 * One span set on a [SpanTrackingSpannableString], with the offsets it was set at.
 */
data class TrackedSpan(val span: Any?, val start: Int, val end: Int)
