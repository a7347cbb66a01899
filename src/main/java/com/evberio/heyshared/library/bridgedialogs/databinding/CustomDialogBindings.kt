/*
 * View bindings for a dialog assembled in code. The dialog binding inflates a LinearLayout layout
 * and resolves its title, subtitle and button container when it is constructed. Each of the three
 * button bindings inflates a layout whose root is a single MaterialButton, using a helper from
 * their shared base class. Every inflate is parentless, so none of these views is attached
 * anywhere until a caller adds it.
 */
package com.evberio.heyshared.library.bridgedialogs.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.evberio.heyshared.library.bridgedialogs.R
import com.google.android.material.button.MaterialButton

/** The view binding of layout/custom_dialog. */
class CustomDialogBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * findViewById returns a platform type, and assigning it to a non-null property makes Kotlin
     * check it at construction, so a missing id throws when the binding is built.
     */
    val title: TextView = rootView.findViewById(R.id.title)
    val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    val buttons: LinearLayout = rootView.findViewById(R.id.buttons)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java callers use inflate as a static method, without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            CustomDialogBinding(inflater.inflate(R.layout.custom_dialog, null, false) as LinearLayout)
    }
}

/** The view binding of a custom dialog's button layout: the button is its root. */
abstract class CustomDialogButtonLayoutBinding(private val rootView: MaterialButton) : ViewBinding {
    override fun getRoot(): MaterialButton = rootView

    /**
     * Protected, so only the button subclasses can call inflateButton.
     */
    protected companion object {
        /**
         * The cast requires the layout's root to be a MaterialButton and throws ClassCastException
         * otherwise. A null parent leaves the button detached.
         */
        fun inflateButton(inflater: LayoutInflater, @LayoutRes layout: Int) =
            inflater.inflate(layout, null, false) as MaterialButton
    }
}

/** The view binding of layout/custom_dialog_button. */
class CustomDialogButtonBinding private constructor(root: MaterialButton) : CustomDialogButtonLayoutBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            CustomDialogButtonBinding(inflateButton(inflater, R.layout.custom_dialog_button))
    }
}

/** The view binding of layout/custom_dialog_button_primary. */
class CustomDialogButtonPrimaryBinding private constructor(root: MaterialButton) : CustomDialogButtonLayoutBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            CustomDialogButtonPrimaryBinding(inflateButton(inflater, R.layout.custom_dialog_button_primary))
    }
}

/** The view binding of layout/custom_dialog_button_negative. */
class CustomDialogButtonNegativeBinding private constructor(root: MaterialButton) : CustomDialogButtonLayoutBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            CustomDialogButtonNegativeBinding(inflateButton(inflater, R.layout.custom_dialog_button_negative))
    }
}
