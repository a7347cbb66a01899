/*
 * Maps Kotlin reflection objects to their Java reflection counterparts: a property to its backing
 * Field, a function to its Method, and a KType to a Java Type. Each mapping returns null, or falls
 * back to computing the type, when no direct counterpart is available.
 */
package renvotix

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.jvm.internal.PropertyReference
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.computeJavaType
import reflectinternal.ReflectProperty
import reflectinternal.toKFunctionImpl
import reflecttypes.TypeArgumentSource

fun KProperty<*>.toJavaField(): Field? {
    // Property references are first resolved through compute(). Any other property implementation
    // yields null.
    return when (this) {
        is ReflectProperty<*> -> this.javaField
        is PropertyReference -> (this.compute() as? ReflectProperty<*>)?.javaField
        else -> null
    }
}

public fun <T> KFunction<T>.toJavaMethod(): Method? {
    val callableReference = this.toKFunctionImpl()
    val member = callableReference?.caller?.member
    // A caller whose member is not a Method, such as a constructor, yields null here.
    return member as? Method
}

fun KType.toJavaType(): Type {
    // A Type supplied by the source wins. A missing supplier or a null result falls through to
    // computing the type without wildcards.
    if (this is TypeArgumentSource) {
        val supplier = this.supplier
        if (supplier != null) {
            val type = supplier.invoke()
            if (type != null) {
                return type
            }
        }
    }
    return this.computeJavaType(false)
}
