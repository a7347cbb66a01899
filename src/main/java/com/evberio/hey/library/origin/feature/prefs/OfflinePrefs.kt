/*
 * Holds five download switches, one per box, in the encrypted prefs file "offline_<scopeId>". Each
 * switch defaults to true. close writes true back to all five, so after a reset the stored values
 * match the defaults.
 */
package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi

class OfflinePrefs(context: Context, scopeId: String, moshi: Moshi) :
  EncryptedPrefsStore(EncryptedPrefsProvider(context, "offline_$scopeId"), moshi) {

  /**
   * booleanPref takes the key first and the default second. intPref in PersistentPrefs takes them
   * the other way round.
   */
  var downloadImbox by booleanPref(DOWNLOAD_IMBOX, true)
  var downloadLaterbox by booleanPref(DOWNLOAD_LATERBOX, true)
  var downloadAsidebox by booleanPref(DOWNLOAD_ASIDEBOX, true)
  var downloadTrailbox by booleanPref(DOWNLOAD_TRAILBOX, true)
  var downloadBubbleUpbox by booleanPref(DOWNLOAD_BUBBLEUPBOX, true)

  /**
   * close writes true rather than removing the keys, so the stored values and the declared
   * defaults stay in step.
   */
  override fun close() {
    downloadImbox = true
    downloadLaterbox = true
    downloadAsidebox = true
    downloadTrailbox = true
    downloadBubbleUpbox = true
  }

  companion object {
    const val DOWNLOAD_IMBOX = "download_imbox"
    const val DOWNLOAD_LATERBOX = "download_laterbox"
    const val DOWNLOAD_ASIDEBOX = "download_asidebox"
    const val DOWNLOAD_TRAILBOX = "download_trailbox"
    const val DOWNLOAD_BUBBLEUPBOX = "download_bubbleupbox"
  }
}
