/*
 * Turns type arguments into text for a descriptor renderer. A projection is rendered with its
 * variance and a bare type is rendered as is, and both go through the renderer's renderType.
 */
package reflect.renderer.options

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

// Kind 0 renders a type projection, any other kind renders a plain type.
class TypeArgumentRenderer(val renderer: DescriptorRendererImpl, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Any argument that is not a TypeProjection fails this cast with
                // ClassCastException. The same holds for KotlinType in the other branch.
                val projection = p1 as TypeProjection
                // A star projection prints as * and its type is never rendered.
                if (projection.isStarProjection) return "*"

                val renderedType = renderer.renderType(projection.type)
                // An invariant projection prints only the type. For any other projection, the
                // variance's toString and a single space come before the rendered type.
                if (projection.projectionKind == Variance.INVARIANT) return renderedType

                return projection.projectionKind.toString() + " " + renderedType
            }
            else -> {
                val type = p1 as KotlinType
                return renderer.renderType(type)
            }
        }
    }
}
