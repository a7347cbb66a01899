package com.evberio.hey.library.origin.feature.bridge

class PageZoomComponent {
    /**
     * Each value is the exact event string. Renaming a constant leaves it unchanged.
     */
    private enum class Event(val value: String) {
        Connect("connect"),
        Disconnect("disconnect")
    }
}
