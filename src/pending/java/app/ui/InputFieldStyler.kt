/*
 * Styles a Material TextInputLayout with either a normal look or an error look. applyStyle chooses
 * the error styling when showError is true and otherwise delegates to applyDefaultStyle. Both set
 * the end icon, the box background and a focus-dependent outline color, and each call overwrites
 * all of these, so switching between the two looks needs no separate reset.
 */
package app.ui

import android.content.res.ColorStateList
import app.lambdas.BeaconColors
import app.lambdas.ToolbarColors
import com.google.android.material.textfield.TextInputLayout
import com.melvinia.beacon.ui.R
import t3.ColorLookup

internal object InputFieldStyler {
    fun applyDefaultStyle(
        inputField: TextInputLayout,
        toolbarColors: BeaconColors,
        trailingIcon: Int?
    ) {
        // A null id removes the end icon. Any id switches to a custom icon drawn from that
        // resource.
        if (trailingIcon == null) {
            inputField.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            inputField.endIconMode = TextInputLayout.END_ICON_CUSTOM
            val icon = inputField.context.getDrawable(trailingIcon)
            inputField.endIconDrawable = icon
        }
        inputField.boxBackgroundColor = ColorLookup.getColor(
            inputField.context,
            R.color.hs_beacon_transparent
        )

        // Requires the passed BeaconColors to also be a ToolbarColors, or the cast throws.
        val toolbarColor = (toolbarColors as ToolbarColors).color
        val unfocusedColor = ColorLookup.getColor(
            inputField.context,
            R.color.hs_beacon_input_field_activation_not_focused
        )

        // ColorStateList uses the first matching state set, and the empty set matches every state,
        // so it must come last. A focused field outlines in the toolbar color, and an unfocused
        // one in the not-focused color.
        val defaultBoxStrokeColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(),
            ),
            intArrayOf(
                toolbarColor,
                unfocusedColor
            )
        )
        inputField.setBoxStrokeColorStateList(defaultBoxStrokeColor)

        // Hint and end icon share one fixed color that does not change with focus.
        val defaultTintColorList = ColorStateList.valueOf(
            ColorLookup.getColor(inputField.context, R.color.hs_beacon_default_hint_text)
        )
        inputField.hintTextColor = defaultTintColorList
        inputField.setEndIconTintList(defaultTintColorList)
    }

    fun applyStyle(
        inputField: TextInputLayout,
        showError: Boolean,
        toolbarColors: BeaconColors,
        trailingIcon: Int?
    ) {
        when {
            // The error look ignores trailingIcon and toolbarColors and always shows the error
            // icon on the error background.
            showError -> {
                inputField.endIconMode = TextInputLayout.END_ICON_CUSTOM
                val icon = inputField.context.getDrawable(
                    R.drawable.hs_beacon_ic_text_input_error
                )
                inputField.endIconDrawable = icon
                inputField.boxBackgroundColor = ColorLookup.getColor(
                    inputField.context,
                    R.color.hs_beacon_input_field_error_bg
                )

                val errorColor = ColorLookup.getColor(
                    inputField.context,
                    R.color.hs_beacon_input_field_error_activation
                )

                inputField.setBoxStrokeColor(errorColor)

                val unfocusedColor = ColorLookup.getColor(
                    inputField.context,
                    R.color.hs_beacon_input_field_error_activation_not_focused
                )

                val errorBoxStrokeColor = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(),
                    ),
                    intArrayOf(
                        errorColor,
                        unfocusedColor
                    )
                )

                // This state list is set after the single stroke color, so it is what supplies
                // both the focused and the unfocused outline.
                inputField.setBoxStrokeColorStateList(errorBoxStrokeColor)

                // The hint reuses the stroke list: it takes the error color when focused and the
                // not-focused error color otherwise.
                inputField.hintTextColor = errorBoxStrokeColor
                inputField.setEndIconTintList(ColorStateList.valueOf(errorColor))
            }
            else -> applyDefaultStyle(inputField, toolbarColors, trailingIcon)
        }
    }
}
