package com.melvinia.beacon.internal.presentation.extensions

/** [template] with each `{{ name }}` replaced by [name]. */
fun formatName(template: String, name: String): String = template.formatName(name)

/** A configured [template] with the [name] in it, or null when there is no template. */
@JvmName("formatNameOrNull")
fun formatName(template: String?, name: String): String? = template?.formatName(name)

@JvmName("withName")
fun String.formatName(name: String): String = replace("{{ name }}", name)
