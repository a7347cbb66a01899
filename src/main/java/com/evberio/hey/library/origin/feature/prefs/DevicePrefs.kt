package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import com.evberio.heyshared.library.models.device.Device
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi
import kotlin.properties.Delegates

/**
 * The store file is named "device_" plus scopeId, so each scope keeps its own device record.
 */
class DevicePrefs(context: Context, scopeId: String, moshi: Moshi) : EncryptedPrefsStore(
  EncryptedPrefsProvider(context, "device_$scopeId"), moshi
) {

  companion object {
    private const val DEVICE = "device"
  }

  /** Each new device is written to the prefs as JSON, where the next store reads it from. */
  var device: Device by Delegates.observable(read(DEVICE, Device())) { _, _, value ->
    putString(DEVICE, moshi.adapter(Device::class.java).toJson(value))
  }

  /**
   * Resets to a fresh Device() rather than removing the key.
   */
  override fun close() {
    device = Device()
  }
}
