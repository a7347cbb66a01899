/*
 * Holds a chat row that shows a single line of text: the constructor requires the
 * chatItemLineItemText view and wraps it with the FrameLayout root in a HeyButtonBinding, and bind
 * writes each item's body into that view.
 */
package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.melvinia.beacon.ui.R;

import app.binding.HeyButtonBinding;

public final class LineItemViewHolder extends ChatItemViewHolder {
    public final HeyButtonBinding binding;

    public final View itemView;

    public LineItemViewHolder(View view) {
        super(view);
        this.itemView = view;

        // The only required child; if it is missing, the constructor throws NullPointerException
        // naming its resource id instead of building a binding.
        int viewId = R.id.chatItemLineItemText;
        AppCompatTextView lineItemText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
        if (lineItemText != null) {
            // The row's root must be a FrameLayout or this cast throws ClassCastException.
            FrameLayout root = (FrameLayout) view;
            this.binding = new HeyButtonBinding(7, lineItemText, root);
        } else {
            View holderView = this.itemView;
            String resourceName = holderView.getResources().getResourceName(viewId);

            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
    }

    /** Shows a line of the chat's own: an agent joining or leaving, the chat's end. */
    public void bind(app.chat.model.ChatEventItem item) {
        ((TextView) binding.content).setText(item.getBody());
    }
}
