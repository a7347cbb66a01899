/*
 * Exposes the captured-type check as a stateless singleton function.
 */
package app.types.captured

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
    /**
     * Holds no state, so one instance can be shared.
     */
    override fun invoke(type: UnwrappedType) = CapturedTypeConstructorKt.isCaptured(type)
}
