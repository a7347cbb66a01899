/*
 * Holds the views of an agent's message row. The caller passes in every view from a layout it has
 * already inflated, since this class has no bind or inflate method. getRoot returns root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

/** The views of an agent's message row: avatar, name, the bubble with its text or typing dots. */
public final class ChatAuthorBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AvatarView avatar;
    public final AppCompatTextView name;
    public final FrameLayout bubble;
    public final ImageView loadingDots;
    public final AppCompatTextView message;
    /**
     * container is a second RelativeLayout, separate from root, and getRoot never returns it.
     */
    public final RelativeLayout container;

    public ChatAuthorBinding(RelativeLayout root, AvatarView avatar, AppCompatTextView name, FrameLayout bubble,
                             ImageView loadingDots, AppCompatTextView message, RelativeLayout container) {
        this.root = root;
        this.avatar = avatar;
        this.name = name;
        this.bubble = bubble;
        this.loadingDots = loadingDots;
        this.message = message;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
