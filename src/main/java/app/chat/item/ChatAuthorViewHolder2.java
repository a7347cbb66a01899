/*
 * Holds one chat row for an agent's message. The constructor finds every required child view once
 * and wraps them in a ChatAuthorBinding, or fails at once if any is absent. Then bind fills that
 * same row for each item the list recycles into it. Whether the item is grouped with the previous
 * one goes to the two helper calls at the end of bind.
 */
package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import app.binding2.ChatAuthorBinding;
import app.chat.model.ChatEventItemKt;
import app.chat.model.ChatMessageItem;

public final class ChatAuthorViewHolder2 extends ChatItemViewHolder {
    public final ChatAuthorBinding binding;

    public final View itemView;

    public ChatAuthorViewHolder2(View view) {
        super(view);
        this.itemView = view;

        // viewId always holds the id being looked up, so when a lookup fails the exception below
        // names the first missing view.
        int viewId = R.id.chatItemAuthorAvatar;

        // Lookups run in a fixed order and stop at the first null; all five views must exist for
        // the binding to be built.
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(view, viewId);
        if (avatar != null) {
            viewId = R.id.chatItemAuthorName;

            AppCompatTextView authorName = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
            if (authorName != null) {
                viewId = R.id.chatItemBubble;

                FrameLayout bubble = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                if (bubble != null) {
                    viewId = R.id.chatItemLoadingDots;

                    ImageView loadingDots = (ImageView) ViewBindings.findChildViewById(view, viewId);
                    if (loadingDots != null) {
                        viewId = R.id.chatItemMessage;

                        AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                        if (message != null) {
                            // The root must be a RelativeLayout or this cast throws
                            // ClassCastException; it is handed to the binding twice.
                            RelativeLayout root = (RelativeLayout) view;
                            this.binding = new ChatAuthorBinding(root, avatar, authorName, bubble, loadingDots, message, root);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the resource name of that id tells which
        // layout view is missing.
        view = this.itemView;
        String resourceName = view.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /** Shows [item]: the agent's text, or the typing dots, with the name and avatar at the start of a group. */
    public void bind(ChatMessageItem item, boolean typing) {
        // An empty time drops the separator, so the line shows only the display name; a time of
        // "10:42" with the name "Agent" gives "Agent · 10:42".
        String time = ChatEventItemKt.timeOfDay(item);
        binding.name.setText(time.isEmpty() ? item.author().displayName() : item.author().displayName() + " · " + time);
        binding.name.setVisibility(View.VISIBLE);
        binding.avatar.renderAvatarOrInitials(item.author().avatarUrl(), item.author().initials());
        binding.message.setText(item.getBody());
        // Message text and loading dots get opposite states, so exactly one of them is visible for
        // either value of typing.
        binding.message.setVisibility(typing ? View.GONE : View.VISIBLE);
        binding.loadingDots.setVisibility(typing ? View.VISIBLE : View.GONE);
        // The last argument is 0 when the item is grouped with the previous one and 1 otherwise;
        // the action is invoked at once, not stored.
        new AuthorNameAvatarBubbleAction(this, item, item.getGroupedWithPrevious() ? 0 : 1).invoke();
        ChatItemViewHolder.Companion.animateSpacing(binding.container, item.getGroupedWithPrevious(), null, null);
    }
}
