package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.d_2;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R$id;

import app.binding.ScreenContainerBinding;

public final class UnfurledViewHolder extends ChatItemViewHolder {
    public final ScreenContainerBinding binding;

    public final View itemView;

    public UnfurledViewHolder(View view) {
        super(view);
        this.itemView = view;

        // viewId always holds the ID being looked up, so the thrown message names the first
        // missing view.
        int viewId = R$id.chatItemAuthorAvatar;

        AvatarView avatar = (AvatarView) d_2.m(viewId, view);
        if (avatar != null) {
            viewId = R$id.chatItemAuthorName;

            AppCompatTextView authorName = (AppCompatTextView) d_2.m(viewId, view);
            if (authorName != null) {
                viewId = R$id.chatItemBubble;

                FrameLayout bubble = (FrameLayout) d_2.m(viewId, view);
                if (bubble != null) {
                    // This cast happens before the description and title lookups, so a
                    // non-RelativeLayout item view fails here even if those views are also
                    // missing.
                    RelativeLayout root = (RelativeLayout) view;
                    viewId = R$id.chatItemUnfurledDescription;

                    AppCompatTextView description = (AppCompatTextView) d_2.m(viewId, view);
                    if (description != null) {
                        viewId = R$id.chatItemUnfurledTitle;

                        AppCompatTextView title = (AppCompatTextView) d_2.m(viewId, view);
                        if (title != null) {
                            this.binding = new ScreenContainerBinding(root, bubble, root, description, title, 2);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The resource name comes from the ID of that
        // failed lookup.
        view = this.itemView;
        String resourceName = view.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
