/*
 * Binds two different layouts through one type: a split button with a title, arrow and menu, and
 * an account purpose row. variant records which one was bound and steers the cast in getRoot. It
 * is 0 for the FrameLayout root from bindSplitButton and 1 for the ButtonConstraintLayout root
 * from bindAccountPurpose. Both layouts fill the same generic View fields, so a field's meaning
 * depends on variant; read the bind method that built the instance before using one.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evberio.hey.library.resources.R;
import com.evberio.hey.library.resources.views.ButtonConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

import viewbinding.BoxRowBinding;

public final class SplitButtonBinding implements BoxRowBinding {
    // Tells which layout was bound and so which type the root view has.
    public final int variant;
    /**
     * Typed as ViewGroup so both a FrameLayout and a ConstraintLayout root fit; getRoot narrows it
     * again by variant.
     */
    public final ViewGroup container;
    public final View arrowButton;
    public final View formButton;
    public final View divider;
    public final View menuGroup;
    public final View titleButton;

    /**
     * Always gives variant 0; its parameter order, divider before the form and arrow buttons,
     * differs from the other constructor.
     */
    public SplitButtonBinding(
            FrameLayout container,
            View divider,
            CardView formButton,
            ImageButton arrowButton,
            Group menuGroup,
            Button titleButton) {
        variant = 0;
        this.container = container;
        this.divider = divider;
        this.formButton = formButton;
        this.arrowButton = arrowButton;
        this.menuGroup = menuGroup;
        this.titleButton = titleButton;
    }

    /**
     * Parameters run form, arrow, divider, menu, title, then variant; a caller passing a View in
     * the wrong slot gets no compile error.
     */
    public SplitButtonBinding(
            ConstraintLayout container,
            View formButton,
            View arrowButton,
            View divider,
            View menuGroup,
            View titleButton,
            int variant) {
        this.variant = variant;
        this.container = container;
        this.formButton = formButton;
        this.arrowButton = arrowButton;
        this.divider = divider;
        this.menuGroup = menuGroup;
        this.titleButton = titleButton;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (FrameLayout) container;
            case 1:
                // For bindAccountPurpose this casts the root it stored; a plain ConstraintLayout
                // stored with variant 1 would throw ClassCastException here.
                return (ButtonConstraintLayout) container;
            default:
                // Variants other than 0 and 1 need a ConstraintLayout container, which the second
                // constructor's parameter type already ensures.
                return (ConstraintLayout) container;
        }
    }

    @NonNull
    public static SplitButtonBinding bindSplitButton(@NonNull View rootView) {
        int id;

        missingId: {
            // divider is looked up as a plain View, so any view type under this ID is accepted.
            id = R.id.divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.form_button;
            CardView formButton = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (formButton == null) {
                break missingId;
            }

            id = R.id.split_button_arrow;
            ImageButton arrowButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (arrowButton == null) {
                break missingId;
            }

            id = R.id.split_button_menu;
            Group menuGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (menuGroup == null) {
                break missingId;
            }

            id = R.id.split_button_title;
            Button titleButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleButton == null) {
                break missingId;
            }

            // The root cast is last, so every missing child is reported before a root of another
            // type throws ClassCastException.
            return new SplitButtonBinding(
                (FrameLayout) rootView,
                divider,
                formButton,
                arrowButton,
                menuGroup,
                titleButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SplitButtonBinding bindAccountPurpose(@NonNull View rootView) {
        int id;

        missingId: {
            id = R.id.account_purpose_icon;
            AppCompatImageView accountPurposeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (accountPurposeIcon == null) {
                break missingId;
            }

            id = R.id.autoresponder_icon;
            ShapeableImageView autoresponderIcon = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (autoresponderIcon == null) {
                break missingId;
            }

            id = R.id.autoresponder_spacer;
            View autoresponderSpacer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (autoresponderSpacer == null) {
                break missingId;
            }

            // This cast sits between lookups: a wrong root type fails here once the three earlier
            // views were found, but before me_avatar is checked.
            ButtonConstraintLayout menuGroup = (ButtonConstraintLayout) rootView;

            id = R.id.me_avatar;
            ShapeableImageView meAvatar = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (meAvatar == null) {
                break missingId;
            }

            // Fields are filled by position: the purpose icon lands in formButton, the
            // autoresponder icon in arrowButton, the spacer in divider, the root itself in both
            // container and menuGroup, and the avatar in titleButton.
            return new SplitButtonBinding(
                menuGroup,
                accountPurposeIcon,
                autoresponderIcon,
                autoresponderSpacer,
                menuGroup,
                meAvatar,
                1);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
