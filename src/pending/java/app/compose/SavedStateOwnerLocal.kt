package app.compose

import androidx.compose.runtime.r1_2
import androidx.compose.runtime.s2_2

import core.ExclusionMarker

import factories.DefaultValueFactory

import savedstate.RegistryOwner

/**
 * Reads Compose UI's saved-state registry owner local through reflection, unless its getter
 * carries [ExclusionMarker]; falls back to a static local when that is not possible.
 */
public object SavedStateOwnerLocal {

    @JvmField
    public val owner: r1_2 = runCatching {
        val classLoader = RegistryOwner::class.java.classLoader!!
        val accessor = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalSavedStateRegistryOwner")
        if (accessor.annotations.none { annotation -> annotation is ExclusionMarker }) {
            accessor.invoke(null) as? r1_2
        } else {
            null
        }
    }.getOrNull() ?: s2_2(DefaultValueFactory(20))
}
