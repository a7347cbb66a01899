package linkinfo

import android.text.SpannableString

// Keeps a record of every span set on the string, dropping it again when the span is removed.
class SpanTrackingSpannableString(source: String) : SpannableString(source) {
  @JvmField
  val spans = ArrayList<TrackedSpan>()
  
  companion object {
    @JvmField
    val defaultFlags = 0
  }

  /**
   * Drops every record whose span equals this object.
   */
  override fun removeSpan(obj: Any?) {
    super.removeSpan(obj)
    spans.removeAll { it.span == obj }
  }

  /**
   * Each call appends a record, even for a span already set, so repeated sets leave several
   * records.
   */
  override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
    super.setSpan(what, start, end, flags)
    spans.add(TrackedSpan(what, start, end))
  }
}
