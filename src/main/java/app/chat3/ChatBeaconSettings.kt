package app.chat3

import app.timeline.TimelineStore
import appconfig.AppConfigHolder
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import datastore.BeaconDatastore
import datastore.JsonMockLoader
import prefs.PreferenceReader

/** Whether the Beacon knows the signed-in user rather than a visitor. */
fun BeaconDatastore.hasIdentity() = isEnabled()

/** The push token the app handed the Beacon, empty when none. */
fun BeaconDatastore.pushToken() = PreferenceReader.getString(prefs, "com.melvinia.beacon.PUSH_TOKEN")

/** Keeps whether the chat was started by an identified user. */
fun BeaconDatastore.saveIdentity(identified: Boolean) = prefs.edit().putBoolean("com.melvinia.beacon.CHAT_IDENTIFIED", identified).apply()

fun BeaconDatastore.setSessionData(data: Map<String, String>) = setSessionAttributes(data)

/** The attributes the app set for this session. */
fun BeaconDatastore.sessionData(): Map<String, String> =
    PreferenceReader.getString(prefs, "com.melvinia.beacon.SESSION_ATTRIBUTES").takeIf { it.isNotBlank() }
        ?.let { JsonMockLoader.adapter<Map<String, String>>(Map::class.java, String::class.java, String::class.java).fromJson(it) }
        .orEmpty()

/** The timeline as a list: what the user did in the Beacon, oldest first. */
fun TimelineStore.addItem(event: TimelineEvent) = TimelineStore.events.add(event)

val TimelineStore.size: Int get() = TimelineStore.events.size

fun TimelineStore.drop(count: Int): List<TimelineEvent> = TimelineStore.events.toList().drop(count)

fun TimelineStore.toList(): List<TimelineEvent> = TimelineStore.events.toList()

fun TimelineStore.clear() = TimelineStore.events.clear()

fun AppConfigHolder.currentConfig() = remoteConfig

/** Whether chat messages may carry attachments: the Beacon's configuration has no such setting yet, so they may not. */
val BeaconConfigApi.allowAttachments: Boolean get() = false
