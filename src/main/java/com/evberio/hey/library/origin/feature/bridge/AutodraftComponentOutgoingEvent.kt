package com.evberio.hey.library.origin.feature.bridge

/** What the app asks of the page's autodraft: save the draft that was kept only on the device. */
internal enum class AutodraftComponentOutgoingEvent(val value: String) {
    SaveDraft("save-draft")
}
