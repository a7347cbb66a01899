/*
 * Each case exposes a string value, and SaveLocal's value is hyphenated save-local.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class AutodraftComponentEvent(val value: String) {
    Connect("connect"), Save("save"), SaveLocal("save-local"), Notice("notice")
}
