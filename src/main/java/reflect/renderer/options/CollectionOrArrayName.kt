package reflect.renderer.options

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl

// Kind 0 renders the collection class name, any other kind the array class name.
class CollectionOrArrayName(val renderer: DescriptorRendererImpl, val builtIns: KotlinBuiltIns, val kind: Int) : () -> Any? {
    /**
     * Only kind 0 gives Collection. Every other kind, negatives included, gives Array. Both are
     * rendered through the renderer's classifierNamePolicy.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> renderer.classifierNamePolicy.renderClassifier(builtIns.collection, renderer).substringBefore("Collection")
        else -> renderer.classifierNamePolicy.renderClassifier(builtIns.array, renderer).substringBefore("Array")
    }
}
