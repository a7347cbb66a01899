package com.evberio.hey.library.origin.helpers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.datastore.preferences.protobuf.x1_2
import com.evberio.hey.library.origin.feature.main.MainRepository
import com.evberio.shared.library.androidx.intents.IntentHandler
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import handlers.LaunchIntentHandler
import links.otherHandlerFor
import app.navigation.maps.LinkResolver

class ShareIntentHandler(
    private val host: MainRepository,
    private val turboDelegate: TurboActivityDelegate,
    private val routes: LinkResolver,
) : LaunchIntentHandler<Data>() {
    @Suppress("DEPRECATION")
    override fun extractIntentData(intent: Intent): Data? {
        // The "url" extra takes priority over the intent's data URI.
        val data = Data(
            action = intent.action,
            url = intent.getStringExtra("url") ?: intent.dataString,
            emails = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList(),
            identityId = intent.getLongExtra("notificationIdentityId", -1).takeIf {
                // -1 marks a missing identity extra and becomes null.
                it != -1L
            },
            stream = if (intent.action == Intent.ACTION_SEND) {
                // A single stream is read only for ACTION_SEND, the list only for
                // ACTION_SEND_MULTIPLE.
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            } else {
                null
            },
            streamMultiple = if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            } else {
                null
            },
            subject = intent.getStringExtra(Intent.EXTRA_SUBJECT),
            text = intent.getStringExtra(Intent.EXTRA_TEXT),
        )

        // Returns null when another handler claims the URL, so this handler leaves the intent
        // alone.
        return if (data.url?.let { otherHandlerFor(Uri.parse(it)) } != null) null else data
    }

    override fun handleIntent(intentData: Data): IntentHandler.Result {
        // Links for this host open directly, possibly in the identity the intent names.
        if (intentData.url != null && (routes.isSameHost(intentData.url) || x1_2.A(intentData.url))) {
            navigate(intentData.url, intentData.identityId)
            return IntentHandler.Result.IntentConsumed
        }

        // Anything other than a share or compose action is passed on to later handlers.
        if (intentData.action != Intent.ACTION_SEND &&
            intentData.action != Intent.ACTION_SENDTO &&
            intentData.action != Intent.ACTION_SEND_MULTIPLE
        ) {
            return IntentHandler.Result.ContinueProcessing
        }

        var url: String
        // With recipients, a mailto URL is built from comma-joined addresses, with the subject
        // flagged only when non-empty.
        if (!intentData.emails.isNullOrEmpty()) {
            val emails = intentData.emails.joinToString(",")
            val subject = intentData.subject ?: ""
            val hasSubject = subject.isNotEmpty()
            val subjectParam = "?subject=" + x1_2.O(subject)
            url = "mailto:" + x1_2.f(emails, subjectParam, hasSubject)

            url = routes.buildMailtoUrl(url)
        } else {
            // Without recipients the share opens a blank new message.
            url = routes.buildUrl("/messages/new")
        }

        // Shares stay in the current identity; text and attachments travel as navigation
        // arguments.
        navigate(
            url,
            identityId = null,
            args = com.bumptech.glide.c_2.K(
                "text" to intentData.text,
                "stream" to intentData.stream,
                "streamMultiple" to intentData.streamMultiple,
            ),
        )

        return IntentHandler.Result.IntentConsumed
    }

    private fun navigate(url: String, identityId: Long?, args: Bundle? = null) {
        val session = host.session as SessionImpl

        val targetIdentity = identityId?.let {
            session
                .identityRepository
                .getIdentities()
                .find { account -> account.id == identityId }
        }

        val identity = session.identity
        // Switching to another identity passes only the URL; args and the origin marker are
        // dropped in that branch.
        if (targetIdentity != null && targetIdentity != identity) {
            host.session.switchIdentity(targetIdentity, url)
        } else {
            val bundle = args ?: Bundle()
            // Marks the navigation as started from an intent handler.
            bundle.putInt("origin_intent_handler", 0)
            turboDelegate.navigate(url, bundle = bundle)
        }
    }
}
