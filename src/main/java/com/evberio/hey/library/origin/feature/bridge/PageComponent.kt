/*
 * Maps page event kinds to the string names carried by messages.
 */
package com.evberio.hey.library.origin.feature.bridge

class PageComponent {
    internal enum class Event(val value: String) {
        Change("change"),
        Visibility("visibility"),
        SubmitStart("submitStart"),
        SubmitEnd("submitEnd")
    }
}
