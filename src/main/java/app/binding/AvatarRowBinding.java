/*
 * Holds direct references to the views of one row layout so callers can reach them without
 * repeated lookups. The static bind method is the entry point. It searches the given root for each
 * required child ID in turn. It either returns a binding holding all of them or throws on the
 * first one that is absent. The constructor only stores references, and getRoot hands back the
 * same view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberio.hey.library.resources.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import viewbinding.BoxRowBinding;

public final class AvatarRowBinding implements BoxRowBinding {
    /**
     * The root view passed to bind, kept as a plain View so any layout type can serve as the row's
     * root.
     */
    public final View root;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView avatarBackground;
    public final ShapeableImageView avatarSelected;
    public final AppCompatImageView blockedTrackers;
    public final AppCompatImageView boxRowIndicator;
    public final ChipGroup chipGroup;
    public final TextView note;
    public final ConstraintLayout noteLayout;
    public final TextView sender;
    public final AppCompatImageView speakeasy;
    public final TextView subject;
    public final TextView summary;
    public final TextView timestamp;

    /**
     * Stores each argument as given, with no null or type checks; bind is the path that guarantees
     * every reference is non-null, so code calling this constructor directly must ensure the same.
     */
    public AvatarRowBinding(View root, ShapeableImageView avatarImage, ShapeableImageView avatarBackground, ShapeableImageView avatarSelected, AppCompatImageView blockedTrackers, AppCompatImageView boxRowIndicator, ChipGroup chipGroup, TextView note, ConstraintLayout noteLayout, TextView sender, AppCompatImageView speakeasy, TextView subject, TextView summary, TextView timestamp) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.avatarBackground = avatarBackground;
        this.avatarSelected = avatarSelected;
        this.blockedTrackers = blockedTrackers;
        this.boxRowIndicator = boxRowIndicator;
        this.chipGroup = chipGroup;
        this.note = note;
        this.noteLayout = noteLayout;
        this.sender = sender;
        this.speakeasy = speakeasy;
        this.subject = subject;
        this.summary = summary;
        this.timestamp = timestamp;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Returns a binding only when every required ID resolves to a child of rootView; it never
     * returns null.
     */
    @NonNull
    public static AvatarRowBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the ID that failed and the
        // exception below can name that view.
        int id;

        // Each failed lookup breaks out of this labeled block straight to the throw, skipping the
        // constructor call; reaching the return means all lookups succeeded.
        missingId: {
            // Lookups run in alphabetical ID order, so when several views are missing the message
            // names the first in that order; for example, with note and sender both absent it
            // names note.
            id = R.id.avatar_image;
            // The cast turns a view that exists under this ID but has another type into a
            // ClassCastException rather than a missing-view error.
            ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.avatar_image_background;
            ShapeableImageView avatarBackground = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarBackground == null) {
                break missingId;
            }

            id = R.id.avatar_image_border;
            ShapeableImageView avatarImageBorder = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImageBorder == null) {
                break missingId;
            }

            id = R.id.avatar_selected;
            ShapeableImageView avatarSelected = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarSelected == null) {
                break missingId;
            }

            id = R.id.blocked_trackers;
            AppCompatImageView blockedTrackers = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blockedTrackers == null) {
                break missingId;
            }

            id = R.id.box_row_indicator;
            AppCompatImageView boxRowIndicator = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (boxRowIndicator == null) {
                break missingId;
            }

            id = R.id.chip_group;
            ChipGroup chipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.note_edit;
            AppCompatImageView noteEdit = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noteEdit == null) {
                break missingId;
            }

            id = R.id.note_layout;
            ConstraintLayout noteLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = R.id.sender;
            TextView sender = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sender == null) {
                break missingId;
            }

            id = R.id.speakeasy;
            AppCompatImageView speakeasy = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (speakeasy == null) {
                break missingId;
            }

            id = R.id.subject;
            TextView subject = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.timestamp;
            TextView timestamp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; swapping two of the same
            // type, such as subject and summary, would compile but bind the wrong views.
            return new AvatarRowBinding(
                rootView,
                avatarImage,
                avatarBackground,
                avatarSelected,
                blockedTrackers,
                boxRowIndicator,
                chipGroup,
                note,
                noteLayout,
                sender,
                speakeasy,
                subject,
                summary,
                timestamp);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing timestamp
        // view yields a message ending in id/timestamp.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers get a complete binding or an exception,
        // never a partial one.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
