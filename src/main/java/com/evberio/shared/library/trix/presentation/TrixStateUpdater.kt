/*
 * Turns an editor state message into a new toolbar state: each subclass is a function from the
 * current TrixUiState to a copy with a remapped button list, and TrixViewModel applies it inside
 * updateState. ActionButtonsState reads the action-button part of the message and
 * AttributeButtonsState reads the attribute-button part. Buttons whose identifier neither one
 * knows pass through unchanged. Each recognized identifier is cast to a specific button type, so a
 * button registered under that identifier with another type throws ClassCastException.
 */
package com.evberio.shared.library.trix.presentation

import trix.BooleanValue
import trix.StringValue
import trix.TrixStateMessageData

sealed class TrixStateUpdater(
    protected val viewModel: TrixViewModel
) : (TrixUiState) -> TrixUiState {

    class ActionButtonsState(
        viewModel: TrixViewModel,
        private val buttonsState: TrixStateMessageData
    ) : TrixStateUpdater(viewModel) {
        override fun invoke(state: TrixUiState): TrixUiState {
            // A missing actionButtonsState disables undo, redo and both nesting buttons, since
            // withEnabledFlag turns null into false.
            val stateValue = buttonsState.actionButtonsState
            val newButtons = state.buttons.map { button ->
                when (button.identifier) {
                    "undo" -> viewModel.withEnabledFlag(button as TrixActionButton, stateValue?.undo)
                    "redo" -> viewModel.withEnabledFlag(button as TrixActionButton, stateValue?.redo)
                    "increaseNestingLevel" -> viewModel.withEnabledFlag(
                        button as TrixActionButton, stateValue?.increaseNestingLevel
                    )
                    "decreaseNestingLevel" -> viewModel.withEnabledFlag(
                        button as TrixActionButton, stateValue?.decreaseNestingLevel
                    )
                    "attachFiles" -> {
                        button as TrixActionButton

                        // attachFiles changes only when the message carries hideAttachmentsButton:
                        // true hides it and false shows it, and either way it is enabled. A null
                        // value leaves the button as it was.
                        buttonsState.hideAttachmentsButton?.let { hidden ->
                            button.copy(isVisible = !hidden, isEnabled = true)
                        } ?: button
                    }
                    else -> button
                }
            }
            return state.copy(buttons = newButtons)
        }
    }

    class AttributeButtonsState(
        viewModel: TrixViewModel,
        private val buttonsState: TrixStateMessageData
    ) : TrixStateUpdater(viewModel) {
        override fun invoke(state: TrixUiState): TrixUiState {
            // Each formatting button comes out enabled and is activated only when its flag is
            // true, so a null attribute state clears every activation.
            val stateValue = buttonsState.attributeButtonsState
            val newButtons = state.buttons.map { button ->
                button.identifier.let { title ->
                    when (title) {
                        "bold" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.bold)
                        "italic" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.italic)
                        "strike" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.strike)
                        "heading1" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.heading1)
                        "quote" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.quote)
                        "code" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.code)
                        "bullet" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.bullet)
                        "number" -> viewModel.withActiveState(button as TrixAttributeButton, stateValue?.number)
                        else -> button
                    }
                }
            }.map { button ->
                if (button.identifier == "href") {
                    button as TrixLinkButton
                    // Traced: StringValue("x") gives an activated button with link x,
                    // BooleanValue(true) gives an activated button without a link,
                    // BooleanValue(false) gives a deactivated one, and null gives an activated
                    // button without a link.
                    val hrefValue = stateValue?.href
                    button.copy(
                        isActivated = hrefValue !is BooleanValue || hrefValue.value,
                        link = (hrefValue as? StringValue)?.value
                    )
                } else {
                    button
                }
            }
            return state.copy(buttons = newButtons)
        }
    }
}
