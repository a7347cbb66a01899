package com.evberio.heyshared.feature.login.presentation

import android.content.Intent

/** Reads what the start activity was opened for. */
class StartIntentHandler {
    /** The redirect that the browser hands back at the end of the OAuth authorization. */
    class OAuthConfig(val authorizationCodeUri: String)

    /** A missing intent or extra counts as false. */
    fun isAddIdentity(intent: Intent?): Boolean = intent?.getBooleanExtra("add_identity", false) ?: false

    fun oauthConfig() = OAuthConfig("hey://oauth/authorization_code")
}
