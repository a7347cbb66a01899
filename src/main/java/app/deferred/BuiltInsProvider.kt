/*
 * Supplies Kotlin built-ins on demand as a no-argument function: kind 0 takes the first
 * BuiltInsLoader service found through that interface's own class loader and throws when none is
 * registered, while any other kind builds a new DefaultBuiltIns on every call.
 */
package app.deferred

import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns

class BuiltInsProvider(@JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val loader = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
            loader.firstOrNull()
                ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
        else -> DefaultBuiltIns()
    }

    companion object {
        @JvmField
        val LOADER = BuiltInsProvider(0)

        @JvmField
        val DEFAULTS = BuiltInsProvider(1)
    }
}
