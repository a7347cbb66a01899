package com.evberio.hey.library.origin.helpers

/**
 * Two web view choices: the Android system one and Chrome.
 */
enum class WebViewType {
    ANDROID_SYSTEM,
    CHROME,
}
