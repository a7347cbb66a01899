/*
 * Turns incoming Firebase data messages into system notifications and passes new push tokens to
 * each identity's repository. onMessageReceived parses the JSON body into an FcmNotification and
 * hands it to showNotification. showNotification fills a NotificationCompat builder with the
 * helper's text, a circular avatar fetched through Glide, the account name as summary, a tap
 * intent opening MainActivity, and three action buttons routed to the receivers. The id taken from
 * the topic number in the URL is used both for the notification and as the PendingIntent request
 * code. onNewToken walks all identities and updates each repository's token in its own coroutine.
 */
package com.evberio.hey.feature.notifications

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
import androidx.core.os.bundleOf

import com.evberio.hey.R
import com.evberio.hey.feature.notifications.receivers.NotificationsMarkAsSeenReceiver
import com.evberio.hey.feature.notifications.receivers.NotificationsReplyLaterReceiver
import com.evberio.hey.feature.notifications.receivers.NotificationsSetAsideReceiver
import com.evberio.hey.main.MainActivity
import com.evberio.hey.models.FcmNotification
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import core.IdentityRepository
import core.MoshiProvider
import core.UrlBuilder

import extensions.resolveColor

import kotlinx.coroutines.launch

import notifications.NotificationHelper
import notifications.NotificationsRepository

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import timber.log.Timber

import util.firstMatch

class NotificationsService : FirebaseMessagingService() {
    private val notificationHelper by inject<NotificationHelper>()
    private val identityRepository by inject<IdentityRepository>()

    override fun onMessageReceived(message: RemoteMessage) {
        val dataMap = message.data
        // Only the "pinpoint.jsonBody" entry is read, so a message without it shows nothing.
        val json = dataMap["pinpoint.jsonBody"]

        val notification = json?.let {
            // A malformed body is logged and dropped instead of crashing the service. A null
            // result from fromJson is also treated as no notification.
            try {
                MoshiProvider.moshi.adapter(FcmNotification::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        if (notification != null) {
            showNotification(notification)
            Timber.d("FCM notification received: $notification")
        }
    }

    private fun showNotification(notification: FcmNotification) {
        val helper = notificationHelper
        val context = helper.context
        // Posts on the "channel_topics" channel, and auto-cancel removes the notification once it
        // is tapped.
        val builder = NotificationCompat.Builder(context, "channel_topics")
        builder.setAutoCancel(true)
        builder.setColor(resolveColor(R.color.color_secondary, context))
        val title = notification.title
        builder.setContentTitle(title)
        builder.setContentText(helper.contentText(notification))

        // Relative avatar paths become absolute URLs. With no avatar, the large icon is set to
        // null.
        val avatarUrl = notification.avatarUrl?.let { get<UrlBuilder>().absoluteUrl(it) }
        var avatarTarget: FutureTarget<Drawable>? = null
        val bitmap = if (avatarUrl != null) {
            val drawable = try {
                // Asks Glide for a square image sized by notification_avatar_size in both
                // directions.
                val sizeInPixels = context.resources.getDimensionPixelSize(R.dimen.notification_avatar_size)
                val options = RequestOptions().override(sizeInPixels, sizeInPixels)
                Glide.with(context)
                    .asDrawable()
                    .load(avatarUrl)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
                    .also { avatarTarget = it }
                    .get()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }

            if (drawable != null) {
                // Rasterises the drawable at its intrinsic size so it can serve as the source for
                // the crop.
                val source = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val sourceCanvas = Canvas(source)
                drawable.setBounds(0, 0, sourceCanvas.width, sourceCanvas.height)
                drawable.draw(sourceCanvas)

                // Crops the avatar to a circle
                val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val paint = Paint()
                val rect = Rect(0, 0, canvas.width, canvas.height)
                // The circle is drawn first with the default opaque paint. Its centre and radius
                // come from halving the size, so a 96x96 bitmap gets a circle at (48, 48) with
                // radius 48.
                canvas.drawCircle(
                    (canvas.width / 2).toFloat(),
                    (canvas.height / 2).toFloat(),
                    (canvas.width / 2).toFloat(),
                    paint
                )
                // SRC_IN keeps source pixels only where the circle already covers the output,
                // which leaves the corners transparent.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(source, rect, rect, paint)
                output
            } else {
                null
            }
        } else {
            null
        }
        builder.setLargeIcon(bitmap)
        // Releases Glide's request only after its pixels were copied into output, so it must stay
        // below the drawing code.
        avatarTarget?.let { Glide.with(context).clear(it) }
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setSmallIcon(R.drawable.ic_hey)

        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(title)
        style.bigText(helper.contentText(notification))
        val identityId = notification.identityId
        // The summary is the contact name of the identity's user whose id matches userId. It is
        // null if either the identity or the user is missing.
        val identity = helper.identityRepository.findIdentity(identityId)
        val accountName = identity?.users?.firstOrNull { it.id == notification.userId }?.contact?.name
        style.setSummaryText(accountName)
        builder.setStyle(style)

        val intentFactory = helper.intentFactory
        val intentContext = intentFactory.context
        val url = notification.url
        val intent = Intent(intentContext, MainActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK replaces any existing task, so MainActivity starts
        // fresh with these extras.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("url", get<UrlBuilder>().absoluteUrl(url))
        intent.putExtra("notificationIdentityId", identityId)

        // Notification id derived from the topic id in the URL
        val notificationId = firstMatch(
            url.substringBefore("#").substringBefore("@"),
            "/topics/" + "([0-9]+)"
        ).toString().hashCode()

        // Before matching /topics/<digits>, text after # and after @ is dropped. For example,
        // ".../topics/42#x" matches 42, and the match's string hash becomes the id. Because
        // FLAG_UPDATE_CURRENT is used with that id as the request code, a later notification with
        // the same match replaces both the notification and its intent extras.
        builder.setContentIntent(
            PendingIntent.getActivity(
                intentContext,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Each action gets an intent from intentFactory that names its receiver class.
        builder.addAction(
            R.drawable.ic_read,
            intentContext.getString(R.string.notifications_mark_as_seen),
            intentFactory.actionIntent(notification, NotificationsMarkAsSeenReceiver::class.java)
        )
        builder.addAction(
            R.drawable.ic_reply_later,
            intentContext.getString(R.string.notifications_reply_later),
            intentFactory.actionIntent(notification, NotificationsReplyLaterReceiver::class.java)
        )
        builder.addAction(
            R.drawable.ic_asidebox,
            intentContext.getString(R.string.notifications_set_aside),
            intentFactory.actionIntent(notification, NotificationsSetAsideReceiver::class.java)
        )
        builder.addExtras(bundleOf("notificationIdentityId" to identityId))

        val notificationManager = helper.notificationManager
        // If the user has disabled the app's notifications, the built notification is discarded.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    override fun onNewToken(token: String) {
        // Identities with no scope, or no NotificationsRepository in their scope, are skipped.
        // Each update is launched in the repository's scope, so this method does not wait for it.
        identityRepository.identities().forEach { identity ->
            identityRepository.scopeFor(identity)?.get<NotificationsRepository>()?.let { repository ->
                repository.launch {
                    repository.updateToken(token)
                }
            }
        }
    }
}
