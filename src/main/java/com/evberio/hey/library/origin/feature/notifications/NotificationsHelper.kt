/*
 * Carries out posting actions and push-device registration for one identity, reaching the server
 * through the NotificationsRepository taken from that identity's Koin scope. Work is launched as
 * coroutines from BaseHelper, and each API call runs through execute. A device is registered by
 * fetching the Firebase token, posting a copy of the stored device with that token and saving the
 * server's answer back to the device prefs.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.evberio.hey.library.origin.base.BaseHelper
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.models.api.ApiMovePostings
import com.evberio.heyshared.library.models.device.Device
import com.google.firebase.messaging.FirebaseMessaging
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import paths.valueAfter

class NotificationsHelper(
    val context: Context,
    identityScope: Scope
) : BaseHelper() {
    fun movePosting(postingId: Long, box: String) {
        launch {
            // The box name is turned into a stored box id first, and that lookup throws if no box
            // of that kind exists.
            execute { getRepository().api().movePostings(ApiMovePostings(postingId.toString(), getRepository().boxIdOf(box))) }
        }
    }

    fun markPostingSeen(postingId: Long) {
        launch {
            execute { getRepository().api().markSeen(postingId.toString()) }
        }
    }

    /**
     * Registers this identity's push device: the push token arrives asynchronously and is then
     * posted with the stored device. If the token cannot be had, a warning is logged.
     */
    fun registerDevice() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(FirebaseTokenListener(TokenRegistrationCallback(this)))
            .addOnCanceledListener(FirebaseTokenListener(this))
    }

    fun updateDevice(token: String) {
        launch {
            createDevice(token)
        }
    }

    internal suspend fun createDevice(token: String?) {
        if (token == null) return
        ClogLogger.log(ClogLevel.D, "FCM", ClogTelemetry.Default, "Registering a new device token", null)
        val oldDevice = getRepository().devicePrefs.device
        val newDevice = oldDevice.copy(fcmToken = token)
        // The prefs change only when execute yields a result, so a failed call keeps the old
        // device.
        execute { getRepository().apiCreateDevice(newDevice) }?.let {
            getRepository().devicePrefs.device = it
        }
    }

    suspend fun deleteExistingDevice(fcmToken: String?) {
        if (fcmToken == null) return
        execute { getRepository().api().deleteDeviceRegistration(fcmToken) }
        // The stored device is reset to an empty Device whatever the outcome of the deletion call.
        getRepository().devicePrefs.device = Device()
    }

    private val devicePrefs by lazy { getKoin().get<DevicePrefs>() }

    /**
     * This is resolved on first use, so the identity scope must still be open at that point.
     */
    private val repository by lazy { identityScope.get<NotificationsRepository>() }

    internal fun getRepository(): NotificationsRepository = repository

    /** Dismisses the notification whose tap opens this location: it is posted under its topic's hash. */
    fun cancelNotification(location: String) {
        valueAfter(location, "/topics/")?.let { NotificationManagerCompat.from(context).cancel(it.hashCode()) }
    }
}
