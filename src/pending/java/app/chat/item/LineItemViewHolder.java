package app.chat.item;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.d_2;
import com.melvinia.beacon.ui.R$id;

import app.binding.HeyButtonBinding;

public final class LineItemViewHolder extends ChatItemViewHolder {
    public final HeyButtonBinding binding;

    public final View itemView;

    public LineItemViewHolder(View view) {
        super(view);
        this.itemView = view;

        // The only view that is required. Without it the constructor throws and no binding is
        // created.
        int viewId = R$id.chatItemLineItemText;
        AppCompatTextView lineItemText = (AppCompatTextView) d_2.m(viewId, view);
        if (lineItemText != null) {
            // The item view itself must be a FrameLayout, or this cast throws.
            FrameLayout root = (FrameLayout) view;
            this.binding = new HeyButtonBinding(7, lineItemText, root);
        } else {
            View holderView = this.itemView;
            String resourceName = holderView.getResources().getResourceName(viewId);

            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
    }
}
