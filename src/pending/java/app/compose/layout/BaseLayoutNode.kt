package app.compose.layout

import androidx.collection.h_2
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.runtime.f2_2
import execution.ExecutionObserver

/**
 * Base class for layout nodes; its string form is the simple name of the concrete class.
 */
abstract class BaseLayoutNode(
    val widthSpan: Int = 0,
    val heightSpan: Int = 0) {
    /**
     * @return the created object, or `null` by default.
     */
    open fun createNode(parent: h_2): a_2? {
        // Subclasses that do not override this create no node.
        return null
    }

    final override fun toString(): String {
        // An anonymous subclass has no simple name, so it prints as an empty string.
        return this::class.simpleName ?: ""
    }

    abstract fun execute(
        parent: h_2,
        target: c_2,
        slots: f2_2,
        observer: ExecutionObserver,
        context: NodeContext
    )
}
