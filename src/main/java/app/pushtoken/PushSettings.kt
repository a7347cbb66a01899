package app.pushtoken

import android.content.SharedPreferences
import datastore.BeaconDatastore
import prefs.PreferenceReader

/** Push applies once the app has handed the Beacon a push token. */
val BeaconDatastore.isPushEnabled: Boolean get() = getString("com.melvinia.beacon.PUSH_TOKEN").isNotEmpty()

fun BeaconDatastore.getString(key: String): String = PreferenceReader.getString(prefs, key)

fun BeaconDatastore.getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

fun BeaconDatastore.edit(): SharedPreferences.Editor = prefs.edit()
