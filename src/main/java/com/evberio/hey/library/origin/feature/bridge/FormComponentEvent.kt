/*
 * Connect plus four submit cases, each paired with its camelCase string value.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class FormComponentEvent(val value: String) {
    Connect("connect"),
    SubmitStart("submitStart"),
    SubmitEnd("submitEnd"),
    SubmitEnabled("submitEnabled"),
    SubmitDisabled("submitDisabled")
}
