/*
 * Maps each app variant to its Android package name string.
 */
package com.evberio.heyshared.library.models.build

enum class HeyApp(val packageName: String) {
    Calendar("com.evberio.heycalendar"),
    Email("com.evberio.hey")
}
