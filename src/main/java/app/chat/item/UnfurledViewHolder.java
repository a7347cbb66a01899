/*
 * Holds a chat row for a link preview sent by an agent. The constructor checks that five child
 * views exist, in order, and keeps the bubble and the two text views in a ScreenContainerBinding.
 * Then bind fills the row and wires the tap. The avatar and author name are checked but not stored
 * in the binding, so bind finds them again by id on every call.
 */
package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import app.binding.ScreenContainerBinding;
import app.chat.model.ChatEventItem;
import android.widget.TextView;

public final class UnfurledViewHolder extends ChatItemViewHolder {
    public final ScreenContainerBinding binding;

    public final View itemView;

    public UnfurledViewHolder(View view) {
        super(view);
        this.itemView = view;

        // viewId is updated before each lookup so the exception at the end names the first view
        // that was missing.
        int viewId = R.id.chatItemAuthorAvatar;

        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(view, viewId);
        if (avatar != null) {
            viewId = R.id.chatItemAuthorName;

            AppCompatTextView authorName = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
            if (authorName != null) {
                viewId = R.id.chatItemBubble;

                FrameLayout bubble = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                if (bubble != null) {
                    // The root is cast here, before the description and title checks; a root of
                    // another type fails with ClassCastException even if those views exist.
                    RelativeLayout root = (RelativeLayout) view;
                    viewId = R.id.chatItemUnfurledDescription;

                    AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                    if (description != null) {
                        viewId = R.id.chatItemUnfurledTitle;

                        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                        if (title != null) {
                            this.binding = new ScreenContainerBinding(root, bubble, root, description, title, 2);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup; the thrown message carries the resource name of the
        // missing id.
        view = this.itemView;
        String resourceName = view.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /** Shows the link [item] that an agent sent, by its title and description, with the agent; a tap on it opens it. */
    public void bind(ChatEventItem item, View.OnClickListener onOpen) {
        ((AvatarView) itemView.findViewById(R.id.chatItemAuthorAvatar)).renderAvatarOrInitials(item.author().avatarUrl(), item.author().initials());
        ((TextView) itemView.findViewById(R.id.chatItemAuthorName)).setText(item.author().displayName());
        ((TextView) binding.footer).setText(item.getName());
        ((TextView) binding.second).setText(item.getBody());
        // Each bind replaces the listener, so a recycled row never keeps the previous item's
        // handler.
        binding.content.setOnClickListener(onOpen);
    }
}
