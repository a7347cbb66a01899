/*
 * Builds a BeaconUser from stored preferences and sends it to the store's authenticate call, but
 * only when the datastore is enabled and the SHOULD_IDENTIFY_CUSTOMER flag is true. It then writes
 * the outcome back into that same flag. The flag is both the gate and the record of the result, so
 * once a call finds the customer, later calls stop before reaching the store.
 */
package app.beacon

import app.beacon.store.BeaconStore
import appconfig.AppConfigHolder
import com.melvinia.beacon.model.BeaconUser
import datastore.BeaconDatastore
import datastore.JsonMockLoader
import prefs.PreferenceReader
import timber.log.Timber

class IdentifyCustomer(
  val context: AppConfigHolder,
  val repository: BeaconStore
) {

  suspend fun identify(): ReplyStatus {
    // The cast runs outside the try block, so a holder that is not a BeaconDatastore throws
    // ClassCastException to the caller instead of returning ReplyStatus.Error.
    val config = context as BeaconDatastore
    val sharedPreferences = config.prefs

    if (!config.isEnabled()) {
      return ReplyStatus.NotIdentified
    }

    // A missing flag reads as false, so until the flag is stored as true this returns
    // AlreadyIdentified without contacting the store.
    if (!sharedPreferences.getBoolean("com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER", false)) {
      return ReplyStatus.AlreadyIdentified
    }

    val beaconUser = BeaconUser(
      PreferenceReader.getString(sharedPreferences, "com.melvinia.beacon.EMAIL"),
      config.name(),
      sharedPreferences.getString("com.melvinia.beacon.COMPANY", null),
      sharedPreferences.getString("com.melvinia.beacon.JOB_TITLE", null),
      sharedPreferences.getString("com.melvinia.beacon.AVATAR", null),
      PreferenceReader.getString(sharedPreferences, "com.melvinia.beacon.USER_ATTRIBUTES").let { json ->
        if (json.isNotBlank()) {
          // The attributes JSON becomes a string-to-string map; blank input, or JSON that parses
          // to null, gives an empty map, and either result is copied into a mutable map.
          JsonMockLoader.adapter<Map<String, String>>(Map::class.java, String::class.java, String::class.java)
            .fromJson(json) ?: emptyMap()
        } else {
          emptyMap()
        }
      }.toMutableMap()
    )

    return try {
      val customerStatus = repository.authenticate(beaconUser)
      val wasIdentified = customerStatus.customerExists()

      // The stored value is the inverse of the result. A found customer stores false, so the next
      // call returns early. A customer not found stores true, so the next call tries again.
      sharedPreferences.edit()
        .putBoolean("com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER", !wasIdentified)
        .apply()

      if (wasIdentified) ReplyStatus.AlreadyIdentified else ReplyStatus.NotIdentified
    } catch (e: RuntimeException) {
      // Only RuntimeException is caught, and the flag is not rewritten on this path, so the next
      // call repeats the attempt.
      Timber.e(e, "Error updating Identify Customer")
      ReplyStatus.Error
    }
  }
}
