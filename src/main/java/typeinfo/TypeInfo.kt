/*
 * Pairs a class with an optional full type. Equality and hashing use the type when one is present
 * and fall back to the class only when it is absent.
 */
package typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
    val type: KClass<*>,
    val javaType: KType?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        // An instance without a type never equals one that has a type, even when their classes
        // match.
        if (this.javaType == null) {
            if (other.javaType != null) return false
            return this.type == other.type
        }
        return this.javaType == other.javaType
    }

    override fun hashCode(): Int {
        return javaType?.hashCode() ?: type.hashCode()
    }

    override fun toString() = "TypeInfo(${javaType ?: type})"
}
