/*
 * Reacts to a notification-dismiss broadcast by reading ids from the intent, passing the identity
 * and posting ids to the subclass hook, then cancelling the notification by its request code.
 * findNotifier resolves the NotificationsHelper in an identity's scope through a repository
 * fetched lazily from the global Koin instance.
 */
package app.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.evberio.hey.library.origin.feature.notifications.NotificationsHelper
import org.koin.core.context.GlobalContext
import app.identity.IdentityRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.LazyThreadSafetyMode

abstract class NotificationCancelReceiver : BroadcastReceiver(), KoinComponent {
    val lazyIdentityStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<IdentityRepository>()
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Missing extras read as 0, so the hook and the cancel still run with zero ids.
        val notificationId = intent.getIntExtra("notificationRequestCode", 0)
        val identityId = intent.getLongExtra("notificationIdentityId", 0L)
        val postingId = intent.getLongExtra("notificationPostingId", 0L)

        onNotificationDismissed(identityId, postingId)

        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        // Skipped when the service is unavailable.
        notificationManager?.cancel(notificationId)
    }

    abstract fun onNotificationDismissed(identityId: Long, postingId: Long)

    fun findNotifier(identityId: Long): NotificationsHelper? {
        val identityStore = lazyIdentityStore.value
        // Null when no identity matches identityId or the identity has no scope.
        return identityStore.findIdentity(identityId)
            ?.let { identity ->
                identityStore
                    .findScopeOf(identity)
                    ?.get<NotificationsHelper>()
            }
    }

    override fun getKoin(): Koin = GlobalContext.get()
}
