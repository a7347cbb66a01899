package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.d_2;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R$id;

import app.binding2.ChatAuthorBinding;

public final class ChatAuthorViewHolder2 extends ChatItemViewHolder {
    public final ChatAuthorBinding binding;

    public final View itemView;

    public ChatAuthorViewHolder2(View view) {
        super(view);
        this.itemView = view;

        // viewId is updated before each lookup, so on failure it holds the ID of the first view
        // that returned null.
        int viewId = R$id.chatItemAuthorAvatar;

        // Any null result skips the remaining lookups and falls through to the throw.
        AvatarView avatar = (AvatarView) d_2.m(viewId, view);
        if (avatar != null) {
            viewId = R$id.chatItemAuthorName;

            AppCompatTextView authorName = (AppCompatTextView) d_2.m(viewId, view);
            if (authorName != null) {
                viewId = R$id.chatItemBubble;

                FrameLayout bubble = (FrameLayout) d_2.m(viewId, view);
                if (bubble != null) {
                    viewId = R$id.chatItemLoadingDots;

                    ImageView loadingDots = (ImageView) d_2.m(viewId, view);
                    if (loadingDots != null) {
                        viewId = R$id.chatItemMessage;

                        AppCompatTextView message = (AppCompatTextView) d_2.m(viewId, view);
                        if (message != null) {
                            // The item view must be a RelativeLayout, or this cast throws
                            // ClassCastException. It is passed twice, as both the root and the
                            // final argument.
                            RelativeLayout root = (RelativeLayout) view;
                            this.binding = new ChatAuthorBinding(root, avatar, authorName, bubble, loadingDots, message, root);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message names the resource of the view
        // that was missing.
        view = this.itemView;
        String resourceName = view.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
