/*
 * Binds a downloads row to its views once, so the row can show a download's title, size, state and
 * progress without repeated lookups. The ConstraintLayout passed to bind is also what getRoot
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/downloads_row: a download's name, size, state and progress. */
public final class DownloadsRowBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    /**
     * container and actionButton are both image views, found under the container and action_button
     * ids.
     */
    public final AppCompatImageView container;
    public final AppCompatImageView actionButton;
    /**
     * imageView holds the row's ProgressBar, found under the image_view id.
     */
    public final ProgressBar imageView;
    public final AppCompatImageView avatar;
    public final TextView subtitleText;
    public final TextView timeText;

    private DownloadsRowBinding(ConstraintLayout rootLayout, TextView titleText, AppCompatImageView container, AppCompatImageView actionButton, ProgressBar imageView, AppCompatImageView avatar, TextView subtitleText, TextView timeText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.container = container;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static DownloadsRowBinding bind(View rootView) {
        // The lookups follow the constructor's order. Swapping two of the AppCompatImageView
        // lookups would still compile, so the order must be kept by hand. The cast requires a
        // ConstraintLayout root.
        return new DownloadsRowBinding((ConstraintLayout) rootView,
            rootView.findViewById(R.id.title_text),
            rootView.findViewById(R.id.container),
            rootView.findViewById(R.id.action_button),
            rootView.findViewById(R.id.image_view),
            rootView.findViewById(R.id.avatar),
            rootView.findViewById(R.id.subtitle_text),
            rootView.findViewById(R.id.time_text));
    }
}
