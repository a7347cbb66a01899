/*
 * Binds the views of a profile card in three layout shapes, each built by its own constructor that
 * sets variant to 0, 1 or 2. Fields are typed as View, Object or ViewGroup, so each shape can
 * store different widget types under the same names. Callers must cast according to variant.
 * getRoot casts rootLayout to RelativeLayout for variant 1 and to ConstraintLayout otherwise.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

import viewbinding.BoxRowBinding;

public final class ProfileCardBinding implements BoxRowBinding {
    public final int variant;


    /**
     * Variant 2: actions receives a HeyButtonBinding object rather than a view, and avatar is a
     * Space.
     */
    public ProfileCardBinding(ConstraintLayout rootLayout, Space avatar, ImageView details, ImageView badge, HeyButtonBinding actions, LottieAnimationView animation, LottieAnimationView subtitle, TextView name, View footnote, Group group) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.details = details;
        this.badge = badge;
        this.actions = actions;
        this.animation = animation;
        this.subtitle = subtitle;
        this.name = name;
        this.footnote = footnote;
        this.group = group;
    }

    public final View avatar;


    /**
     * Variant 1: the footnote parameter is stored in group and the group parameter in footnote,
     * and actions1 goes into animation, so field names do not match parameter names here.
     */
    public ProfileCardBinding(RelativeLayout rootLayout, AvatarView avatar, LinearLayout details, TextView name, ImageView badge, TextView subtitle, LinearLayout actions, RelativeLayout actions1, RelativeLayout footnote, TextView group) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.details = details;
        this.name = name;
        this.badge = badge;
        this.subtitle = subtitle;
        this.actions = actions;
        this.animation = actions1;
        this.group = footnote;
        this.footnote = group;
    }

    public final View animation;

    @Override
    public final View getRoot() {
        // A variant-1 binding whose root is not a RelativeLayout throws here; variants 0 and 2
        // both expect a ConstraintLayout.
        switch ((variant)) {
            case 0: return (ConstraintLayout) rootLayout;
            case 1: return (RelativeLayout) rootLayout;
            default: return (ConstraintLayout) rootLayout;
        }
    }

    public final View group;

    public final View subtitle;

    /**
     * Holds a LinearLayout, a MaterialCardView or a HeyButtonBinding depending on variant, so
     * check variant before casting.
     */
    public final Object actions;

    public final TextView name;


    /**
     * Variant 0: every child is a concrete view, and the card slots alternate MaterialCardView and
     * TextView from details through group.
     */
    public ProfileCardBinding(ConstraintLayout rootLayout, ConstraintLayout avatar, MaterialCardView details, TextView name, MaterialCardView badge, TextView subtitle, MaterialCardView actions, TextView footnote, MaterialCardView animation, TextView group) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.details = details;
        this.name = name;
        this.badge = badge;
        this.subtitle = subtitle;
        this.actions = actions;
        this.footnote = footnote;
        this.animation = animation;
        this.group = group;
    }

    public final ViewGroup rootLayout;

    public final View footnote;

    public final View badge;

    public final View details;
}
