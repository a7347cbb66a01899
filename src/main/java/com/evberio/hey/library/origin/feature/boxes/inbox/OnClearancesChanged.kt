/*
 * Shows the screener header only for a positive clearance count and sets its plural text from that
 * count; the text becomes null when the fragment has no context.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.View
import com.evberio.hey.library.resources.R
import app.models.Clearances

internal fun InboxFragment.onClearancesChanged(clearances: Clearances) {
  val count = clearances.count
  val screenerLayout: View = inboxBinding.header.screenerLayout
  screenerLayout.visibility = if (count > 0) View.VISIBLE else View.GONE

  inboxBinding.header.screenerText.text = context?.resources?.getQuantityString(R.plurals.box_screener, count, count)
}
