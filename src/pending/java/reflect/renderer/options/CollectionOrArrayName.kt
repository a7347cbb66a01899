package reflect.renderer.options

import functions.Producer
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.text.n_2

// Kind 0 renders the collection class name, any other kind the array class name.
class CollectionOrArrayName(val renderer: DescriptorRendererImpl, val builtIns: KotlinBuiltIns, val kind: Int) : Producer {
    /**
     * Only kind 0 gives Collection. Every other kind, negatives included, gives Array. Both are
     * rendered through the renderer's classifierNamePolicy.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> n_2.y0(renderer.classifierNamePolicy.renderClassifier(builtIns.collection, renderer), "Collection")
        else -> n_2.y0(renderer.classifierNamePolicy.renderClassifier(builtIns.array, renderer), "Array")
    }
}
