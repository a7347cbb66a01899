/*
 * Turns launch and share intents into in-app navigation. extractIntentData copies the intent's
 * URL, recipients, subject, text and streams into Data, and passes the intent on when another
 * handler claims its URL. handleIntent opens same-host and mailto URLs directly. For share actions
 * it builds a compose URL and passes text and attachments as navigation arguments. navigate
 * switches identity first when the intent names a stored identity other than the current one.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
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
        val data = Data(
            action = intent.action,
            url = intent.getStringExtra("url") ?: intent.dataString,
            emails = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList(),
            identityId = intent.getLongExtra("notificationIdentityId", -1).takeIf {
                it != -1L
            },
            stream = if (intent.action == Intent.ACTION_SEND) {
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

        // Returns null, so this handler skips the intent, when otherHandlerFor gives a non-null
        // result for the URL. Without a URL the data is always kept.
        return if (data.url?.let { otherHandlerFor(Uri.parse(it)) } != null) null else data
    }

    override fun handleIntent(intentData: Data): IntentHandler.Result {
        // Links for this host and mailto links open directly, possibly in the identity the intent
        // names.
        if (intentData.url != null && (routes.isSameHost(intentData.url) || MailTo.isMailTo(intentData.url))) {
            navigate(intentData.url, intentData.identityId)
            return IntentHandler.Result.IntentConsumed
        }

        // Any other action whose URL was not handled above is passed on for later processing.
        if (intentData.action != Intent.ACTION_SEND &&
            intentData.action != Intent.ACTION_SENDTO &&
            intentData.action != Intent.ACTION_SEND_MULTIPLE
        ) {
            return IntentHandler.Result.ContinueProcessing
        }

        var url: String
        // A SENDTO intent whose data is a mailto URI was already handled above, so only
        // EXTRA_EMAIL recipients reach this point. Two recipients with the subject "Hi there" give
        // mailto:first,second?subject=Hi%20there before buildMailtoUrl. Without recipients the
        // subject is dropped, and only text and streams carry over.
        if (!intentData.emails.isNullOrEmpty()) {
            val emails = intentData.emails.joinToString(",")
            val subject = intentData.subject ?: ""
            val hasSubject = subject.isNotEmpty()
            val subjectParam = "?subject=" + Uri.encode(subject)
            url = "mailto:" + emails + if (hasSubject) subjectParam else ""

            url = routes.buildMailtoUrl(url)
        } else {
            url = routes.buildUrl("/messages/new")
        }

        // identityId is null, so shares always open in the current identity.
        navigate(
            url,
            identityId = null,
            args = bundleOf(
                "text" to intentData.text,
                "stream" to intentData.stream,
                "streamMultiple" to intentData.streamMultiple,
            ),
        )

        return IntentHandler.Result.IntentConsumed
    }

    private fun navigate(url: String, identityId: Long?, args: Bundle? = null) {
        val session = host.session as SessionStore

        // An id that matches no stored identity leaves targetIdentity null, so navigation stays in
        // the current identity.
        val targetIdentity = identityId?.let {
            session
                .repository
                .getIdentities()
                .find { account -> account?.id == identityId }
        }

        val identity = session.identity
        // The identity-switch path passes only the URL, so args and the origin marker are used
        // only on the direct path.
        if (targetIdentity != null && targetIdentity != identity) {
            host.session.switchIdentity(targetIdentity, url)
        } else {
            val bundle = args ?: Bundle()
            // The marker is put into the caller's args bundle itself, not into a copy.
            bundle.putInt("origin_intent_handler", 0)
            turboDelegate.navigate(url, bundle = bundle)
        }
    }
}
