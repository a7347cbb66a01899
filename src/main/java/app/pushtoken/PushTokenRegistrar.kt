/*
 * Registers the stored push token with the store once, then subscribes a conversation for pushes.
 * subscribeConversation first calls registerPushToken when push is enabled, a non-empty token is
 * stored and the registered flag is unset. registerPushToken sets that flag only on a true result.
 * The subscription step needs the flag, so a failed registration skips it. subscribeConversation
 * logs and swallows errors, while registerPushToken logs and rethrows them.
 */
package app.pushtoken

import app.beacon.store.BeaconStore
import app.chat.ChatSessionStateHolder
import datastore.BeaconDatastore as AppConfigHolder
import retrofit2.HttpException
import timber.log.Timber

/**
 * Registers the push token with Help Scout when push is enabled and the token is not yet
 * registered, and subscribes conversations for push notifications.
 */
class PushTokenRegistrar(private val pushApi: BeaconStore, val settings: AppConfigHolder) : ChatSessionStateHolder {

    override suspend fun subscribeConversation(conversationId: String) {
        try {
            if (settings.isPushEnabled && settings.getString(PREF_PUSH_TOKEN).isNotEmpty() && !settings.getBoolean(PREF_PUSH_TOKEN_REGISTERED, false)) {
                registerPushToken()
            }

            if (settings.getBoolean(PREF_PUSH_TOKEN_REGISTERED, false) && !conversationId.isNullOrBlank()) {
                // A null result from exists counts as failure, the same as false; only a true
                // result is treated as subscribed.
                val result = pushApi.exists(conversationId) == true
                if (!result) {
                    Timber.w("Warning, could not be subscribed for push notifications")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error subscribing: ${e.message}. There will be no push notifications for this convo $conversationId")
        }
    }

    internal suspend fun registerPushToken() {
        val pushToken = settings.getString(PREF_PUSH_TOKEN)
        try {
            // A null or false result leaves the flag unset, so the next subscribeConversation call
            // tries registration again.
            val result = pushApi.deleteFile(pushToken) == true
            if (!result) {
                Timber.w("Push Token registration failed. Is your App ID registered with Help Scout?")
            } else {
                settings.edit()
                    .putBoolean(PREF_PUSH_TOKEN_REGISTERED, true)
                    .apply()
            }
        } catch (exception: Throwable) {
            if (exception is HttpException) {
                when (exception.code()) {
                    401 -> Timber.w("Push Token registration failed with Auth Error. Is the user Logged in to the Beacon")
                    404 -> Timber.w("Push Token registration failed with Missing Error. Has a convo been created for this user? if not the user's record may not be saved.")
                    else -> Timber.e(exception, "Http Error when registering the Push Token")
                }
            } else {
                Timber.e(exception, "Error when registering the Push Token")
            }
            // Rethrowing sends the error to the catch in subscribeConversation, which then skips
            // the subscription step for that call.
            throw exception
        }
    }

    private companion object {
        const val PREF_PUSH_TOKEN = "com.melvinia.beacon.PUSH_TOKEN"
        const val PREF_PUSH_TOKEN_REGISTERED = "com.melvinia.beacon.PUSH_TOKEN_REGISTERED"
    }
}
