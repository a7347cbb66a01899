package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import androidx.constraintlayout.compose.d_2
import com.evberio.heyshared.library.models.device.Device
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi

/**
 * The store file is named "device_" plus scopeId, so each scope keeps its own device record.
 */
class DevicePrefs(context: Context, scopeId: String, moshi: Moshi) : EncryptedPrefsStore(
  EncryptedPrefsProvider(context, "device_$scopeId"), moshi
) {

  companion object {
    private const val DEVICE = "device"
  }

  var device: Device by d_2(readObject(DEVICE, Device()), this)

  /**
   * Resets to a fresh Device() rather than removing the key.
   */
  override fun close() {
    device = Device()
  }
}
