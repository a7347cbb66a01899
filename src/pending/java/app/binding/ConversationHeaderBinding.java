/*
 * Binds conversation header views for three layouts. Each constructor sets variant to 0, 1 or 2
 * and fills the same eight fields with different widget types. Only titleText and rootLayout have
 * concrete types; the rest are View, so callers must cast by variant. For variant 1, getRoot
 * returns the view stored in subtitleText instead of rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

import binding.BoxRowBinding;

public final class ConversationHeaderBinding implements BoxRowBinding {
    public final int variant;

    /**
     * Variant 0: imageView holds a ProgressBar, while container, actionButton and avatar hold
     * AppCompatImageViews.
     */
    public ConversationHeaderBinding(ConstraintLayout rootLayout, TextView titleText, AppCompatImageView container, AppCompatImageView actionButton, ProgressBar imageView, AppCompatImageView avatar, TextView subtitleText, TextView timeText) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.container = container;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }


    /**
     * Variant 1: subtitleText and timeText both hold AppBarLayouts, and imageView holds the
     * MaterialToolbar; rootLayout is not the view getRoot returns.
     */
    public ConversationHeaderBinding(AppBarLayout subtitleText, AppBarLayout timeText, MaterialButton container, MaterialButton actionButton, ConstraintLayout rootLayout, TextView titleText, MaterialButton avatar, MaterialToolbar imageView) {
        this.variant = 1;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.container = container;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.avatar = avatar;
        this.imageView = imageView;
    }


    /**
     * Variant 2: container is a LinearLayout, actionButton a Button and avatar an AvatarView; the
     * three text fields all hold TextViews.
     */
    public ConversationHeaderBinding(ConstraintLayout rootLayout, LinearLayout container, Button actionButton, AvatarView avatar, TextView titleText, TextView subtitleText, TextView timeText, ImageView imageView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.container = container;
        this.actionButton = actionButton;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.imageView = imageView;
    }

    public final View actionButton;

    public final View avatar;

    public final View container;

    @Override
    public final View getRoot() {
        switch ((variant)) {
            case 0: return rootLayout;
            // In this layout the app bar is the root view.
            case 1: return (AppBarLayout) subtitleText;
            // Variant 2 and any value other than 0 or 1 return rootLayout.
            default: return rootLayout;
        }
    }

    public final ConstraintLayout rootLayout;

    public final View subtitleText;

    public final View timeText;

    public final TextView titleText;

    public final View imageView;
}
