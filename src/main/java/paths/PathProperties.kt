package paths

import dev.fenlario.turbo.config.TurboPathConfigurationProperties

/** A path property show_box_buttons of "true" shows the box buttons under a web page. */
val TurboPathConfigurationProperties.shouldShowBoxButtons: Boolean
    get() = get("show_box_buttons")?.toBoolean() ?: false
