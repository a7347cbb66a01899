/*
 * Renders a SwipeAction into the settings row for one swipe side: kind 0 updates the right text,
 * icon and background tint, and any other kind updates the left ones. The value is cast before the
 * switch, so a non-SwipeAction argument throws ClassCastException for both sides.
 */
package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.helpers.SwipeAction;

import functions.ActionFunction;
import reflect.KPropertyRef;

import kotlin.Unit;

public final class SwipeActionLabelLambda implements ActionFunction {
    // Selects which swipe side invoke() updates.
    public final int kind;
    public final SettingsSwipeActionsFragment fragment;

    public SwipeActionLabelLambda(SettingsSwipeActionsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        SettingsSwipeActionsFragment settingsSwipeActionsFragment = this.fragment;
        SwipeAction swipeAction = (SwipeAction) value;
        switch (kind) {
            case 0:
                KPropertyRef[] kPropertyRefArr = SettingsSwipeActionsFragment.propertyDelegates;
                // A null action falls back to SEEN_UNSEEN, so the row still gets a label, an icon
                // and a color.
                if (swipeAction == null) {
                    swipeAction = SwipeAction.SEEN_UNSEEN;
                }
                settingsSwipeActionsFragment.getBinding().rightActionText.setText(swipeAction.getLabel());
                settingsSwipeActionsFragment.getBinding().rightActionIcon.setImageResource(swipeAction.getIconResId());
                // The color resource is resolved with requireContext(), which throws
                // IllegalStateException if the fragment is not attached. The tint is applied to
                // the view's existing background drawable.
                settingsSwipeActionsFragment.getBinding().rightActionBackground.getBackground().setTint(settingsSwipeActionsFragment.requireContext().getColor(swipeAction.getBackgroundColorResId()));
                return Unit.INSTANCE;
            default:
                KPropertyRef[] kPropertyRefArr2 = SettingsSwipeActionsFragment.propertyDelegates;
                if (swipeAction == null) {
                    swipeAction = SwipeAction.SEEN_UNSEEN;
                }
                settingsSwipeActionsFragment.getBinding().leftActionText.setText(swipeAction.getLabel());
                settingsSwipeActionsFragment.getBinding().leftActionIcon.setImageResource(swipeAction.getIconResId());
                settingsSwipeActionsFragment.getBinding().leftActionBackground.getBackground().setTint(settingsSwipeActionsFragment.requireContext().getColor(swipeAction.getBackgroundColorResId()));
                return Unit.INSTANCE;
        }
    }
}
