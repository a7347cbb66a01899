package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * The binding of the layout included in the component's fragment view under [id], bound when read;
 * null while the fragment has no view or the view has no such include.
 */
internal fun <T : ViewBinding> BaseComponent.includedBinding(bind: (View) -> T, @IdRes id: Int): ReadOnlyProperty<Any?, T?> =
    ReadOnlyProperty { _, _ -> getFragment().view?.findViewById<View>(id)?.let(bind) }

/** Shows or hides [view]; with [animate] it fades in or out. */
internal fun BaseComponent.setViewVisibility(view: View, visible: Boolean, animate: Boolean) {
    if (!animate) {
        view.alpha = 1f
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return
    }
    view.animate().alpha(if (visible) 1f else 0f)
        .withStartAction { if (visible) view.visibility = View.VISIBLE }
        .withEndAction { if (!visible) view.visibility = View.GONE }
}
