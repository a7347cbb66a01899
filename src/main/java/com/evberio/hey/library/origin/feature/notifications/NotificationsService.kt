/*
 * Receives Firebase Cloud Messaging pushes and refreshed tokens. A push with a JSON body is parsed
 * into an FcmNotification and shown as a system notification with a circular sender avatar, a tap
 * target into the main activity and three receiver-backed actions. While the live box connection
 * is down, a one-off box sync is then queued for its identity. Everything for one notification is
 * keyed by the hash of its topic, so a later push on the same topic replaces the shown one and its
 * pending intents. A new token is passed on to each identity's NotificationsHelper.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.extensions.views.LazyDependency
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.notifications.receivers.NotificationsMarkAsSeenReceiver
import com.evberio.hey.library.origin.feature.notifications.receivers.NotificationsReplyLaterReceiver
import com.evberio.hey.library.origin.feature.notifications.receivers.NotificationsSetAsideReceiver
import com.evberio.hey.library.origin.models.FcmNotification
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import app.identity.IdentityRepository
import app.navigation.maps.LinkResolver
import org.koin.android.ext.android.inject
import paths.valueAfter

/**
 * Listens for incoming FCM messages.
 */
class NotificationsService : FirebaseMessagingService() {
    /**
     * Supplies the context, identity repository, intent factory and notification manager used
     * while building notifications.
     */
    private val notificationHelper by inject<NotificationTextFormatter>()
    private val identityRepository by inject<IdentityRepository>()
    private val moshi by inject<Moshi>()
    private val syncer by inject<BoxSyncManager>()
    private val actionCable by inject<BoxSyncActionCable>()
    /**
     * Receives the data map of every push that has no JSON body.
     */
    private val supportPush by inject<app.chat.MapPredicate>()

    /**
     * Messages without a "pinpoint.jsonBody" payload go to the support module's push router; those
     * with one that can't be parsed are dropped. Nothing is shown and no sync is queued for them.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if ("pinpoint.jsonBody" !in message.data) {
            supportPush.test(message.data)
            return
        }
        deserialize(message)?.let { notification ->
            showNotification(notification)

            ClogLogger.logger.log(ClogLevel.D, "FCM", ClogTelemetry.Default, "FCM notification received", null)

            // A one-off sync is queued only when the action cable is not CONNECTED; an unknown
            // identity, or one without a scope, gets none.
            if (actionCable.connectionState.value != ConnectionState.CONNECTED) {
                identityRepository
                    .findIdentity(notification.identityId)
                    ?.let {
                        identityRepository
                            .findScopeOf(it)
                            ?.let { scope ->
                                syncer.enqueueOneOffSync(scope)
                            }
                    }
            }
        }
    }

    /**
     * A refreshed token is registered for every identity that has a scope, and handed to the
     * support module once it is configured. Identities without one are skipped.
     */
    override fun onNewToken(token: String) {
        locator.BeaconProvider.container?.datastore?.putString("com.melvinia.beacon.PUSH_TOKEN", token)
        identityRepository.getIdentities().forEach {
            // Each identity's helper registers the token in its own scope, asynchronously.
            identityRepository.findScopeOf(it)?.let { scope ->
                scope.get<NotificationsHelper>().updateDevice(token)
            }
        }
    }

    /**
     * Yields null when the body key is absent, when Moshi throws, or when Moshi returns null for
     * the body; only a thrown error is logged.
     */
    private fun deserialize(message: RemoteMessage): FcmNotification? =
        message.data["pinpoint.jsonBody"]?.let { body ->
            try {
                moshi.adapter(FcmNotification::class.java).fromJson(body)
            } catch (e: Exception) {
                val logMessage = ThrowableMessage("Error deserializing String to ${FcmNotification::class}", e)
                ClogLogger.logger.log(
                    ClogLevel.E,
                    "Serialization",
                    ClogTelemetry.Default,
                    logMessage.text,
                    logMessage.throwable
                )
                null
            }
        }

    private fun showNotification(notification: FcmNotification) {
        val context = notificationHelper.context
        val channelId = "channel_topics"
        // Although named channel, this is the NotificationCompat.Builder; every later setting is
        // chained onto it before posting.
        val channel = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.color_secondary))
            .setContentTitle(notification.title)
            .setContentText(NotificationTextFormatter.format(notification))

        // This is held outside the chain so the Glide request can be cleared once the avatar is
        // drawn or has failed.
        var avatarTarget: FutureTarget<Drawable>? = null
        notification
            .originalAvatarUrl
            ?.let { (LazyDependency(3).lazyValue.value as LinkResolver).resolveLocation(it) }
            ?.let {
                try {
                    // Glide loads the avatar already scaled to the notification avatar dimension
                    // and caches the transformed resource on disk.
                    val size = context.resources.getDimensionPixelSize(R.dimen.notification_avatar_size)
                    val options = RequestOptions().override(size, size)
                    val futureTarget = Glide.with(context)
                        .asDrawable()
                        .load(it)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .submit()
                    avatarTarget = futureTarget
                    // This blocks until the image is loaded; FCM calls onMessageReceived off the
                    // main thread, so only this message waits.
                    futureTarget.get()
                } catch (e: Exception) {
                    val logger = ClogLogger.logger
                    if (logger.isLogcatEnabled()) {
                        val tag = notificationHelper.javaClass.simpleName
                        val logMessage = ThrowableMessage("Error fetching drawable", e)
                        logger.logLocally(ClogLevel.E, tag, logMessage.text, logMessage.throwable)
                    }
                    // A failed load gives no large icon, and the error is written only when logcat
                    // logging is on.
                    null
                }
            }?.let { drawable ->
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                ).let { bitmap ->
                    val canvas = Canvas(bitmap)
                    // The drawable is painted over the whole bitmap at its intrinsic size.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)

                    val output = Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        Bitmap.Config.ARGB_8888
                    )

                    // Crop the avatar to a circle
                    Canvas(output).let { outputCanvas ->

                        val paint = Paint()

                        val rect = Rect(0, 0, outputCanvas.width, outputCanvas.height)

                        // Draws an opaque circle centred in the bitmap with a radius of half its
                        // width. For example, 96 by 96 px gives centre (48, 48) and radius 48; an
                        // image wider than tall is clipped at top and bottom.
                        outputCanvas.drawCircle(
                            (outputCanvas.width / 2).toFloat(),
                            (outputCanvas.height / 2).toFloat(),
                            (outputCanvas.width / 2).toFloat(),
                            paint
                        )

                        // SRC_IN keeps the avatar pixels only where the circle was drawn, leaving
                        // the corners transparent.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

                        outputCanvas.drawBitmap(bitmap, rect, rect, paint)
                    }
                    output
                }
            }?.let {
                channel.setLargeIcon(it)
            }
        // Releases the Glide request whether or not an icon was set.
        avatarTarget?.let { Glide.with(context).clear(it) }

        // The summary line shows the address of the identity's user whose id matches the
        // notification's userId; it is null when the identity or user is not found.
        val recipientEmail = notificationHelper.identityRepository
            .findIdentity(notification.identityId)
            ?.users
            ?.firstOrNull { it.id == notification.userId }
            ?.contact
            ?.emailAddress

        val intentFactory = notificationHelper.intentFactory
        val factoryContext = intentFactory.context
        // Tapping opens the main activity in a fresh task, passing the resolved location as "url"
        // along with the identity id.
        val contentIntent = Intent(factoryContext, intentFactory.boxes.mainActivity.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(
                    "url",
                    (LazyDependency(4).lazyValue.value as LinkResolver).resolveLocation(notification.originalUrl)
                )
                putExtra("notificationIdentityId", notification.identityId)
            }.let {
                // This uses the topic hash as its request code, like the action intents, so
                // FLAG_UPDATE_CURRENT lets a newer push on the topic replace the url extra.
                PendingIntent.getActivity(
                    factoryContext,
                    valueAfter(notification.originalUrl, "/topics/").toString().hashCode(),
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

        // Each of the three actions targets its own receiver through buildReceiverIntent, and the
        // identity id is also stored in the notification's extras.
        channel
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_email_notification)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(notification.title)
                    .bigText(NotificationTextFormatter.format(notification))
                    .setSummaryText(recipientEmail)
            )
            .setContentIntent(contentIntent)
            .addAction(
                R.drawable.ic_seen,
                factoryContext.getString(R.string.notifications_mark_as_seen),
                intentFactory
                    .buildReceiverIntent(notification, NotificationsMarkAsSeenReceiver::class.java)
            )
            .addAction(
                R.drawable.ic_reply_later,
                factoryContext.getString(R.string.notifications_reply_later),
                intentFactory
                    .buildReceiverIntent(notification, NotificationsReplyLaterReceiver::class.java)
            )
            .addAction(
                R.drawable.ic_asidebox,
                factoryContext.getString(R.string.notifications_set_aside),
                intentFactory
                    .buildReceiverIntent(notification, NotificationsSetAsideReceiver::class.java)
            )
            .addExtras(bundleOf("notificationIdentityId" to notification.identityId))
            .buildAndPost(notification)
    }

    /**
     * Posts under the topic hash, so a second push for the same topic replaces the first, and
     * cancelNotification removes it by the same id. Nothing is posted while the user has
     * notifications turned off.
     */
    private fun NotificationCompat.Builder.buildAndPost(notification: FcmNotification) {
        val notificationManager = notificationHelper.notificationManager
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(
                valueAfter(notification.originalUrl, "/topics/").toString().hashCode(),
                build()
            )
        }
    }
}
