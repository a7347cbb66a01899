/*
 * A click listener on BoxFragment: code 0 shows the offline dialog, and any other code navigates,
 * via the NativeFragment cast, to the navigator URL for "/my/navigation".
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import com.evberio.hey.library.origin.feature.natives.NativeFragment

class BoxClickListener2(
  private val fragment: BoxFragment,
  private val extra1: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (extra1) {
      0 -> fragment.offlineHelper.showOfflineDialog(fragment)
      else -> (fragment as NativeFragment).navigate(fragment.navigator.urlFor(
          "/my/navigation"
          ))
    }
  }
}
