/*
 * Adds the push-device calls and box lookups that the notification helpers need on top of
 * BaseRepository. Every dependency is taken lazily from the identity's Koin scope.
 */
package com.evberio.hey.library.origin.feature.notifications

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.device.Device
import com.evberio.heyshared.library.models.device.api.ApiDevice
import com.evberio.heyshared.library.models.device.api.AppType
import org.koin.core.scope.Scope

class NotificationsRepository(
    private val identityScope: Scope
) : BaseRepository() {
    /**
     * Only fcmToken, endpointId and silent are sent, tagged as the EMAIL app. The reply is mapped
     * back the same way, so any other Device field comes out at its default.
     */
    suspend fun apiCreateDevice(device: Device): Device {
        return api().createDevice(
            ApiDevice(
                app = AppType.EMAIL,
                fcmToken = device.fcmToken,
                endpointId = device.endpointId,
                silent = device.silent
            )
        ).run {
            Device(
                fcmToken = fcmToken,
                endpointId = endpointId,
                silent = silent
            )
        }
    }

    override fun getIdentityScope(): Scope {
        return identityScope
    }

    /**
     * This is public because the helper reads and writes the stored device through it.
     */
    val devicePrefs by lazy { identityScope.get<DevicePrefs>() }

    private val prefs by lazy {
        identityScope.get<PersistentPrefs>()
    }

    private val identityScopeLazy by lazy { identityScope.get<Identity>() }

    /** The id of this identity's stored box of [kind], such as "asidebox". */
    suspend fun boxIdOf(kind: String): Long = identityScope.get<PostingRelationsDaoImpl>().loadBoxes().first { it.kind == kind }.id
}
