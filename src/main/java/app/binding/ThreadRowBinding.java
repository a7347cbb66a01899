/*
 * Binds a thread row for a list, giving typed access to its avatar, sender, subject, summary,
 * note, timestamp and control views. bind is the main entry: it searches rootView for twenty child
 * IDs in alphabetical order and stops at the first absent one with a NullPointerException naming
 * it. Otherwise it builds the binding through the seventeen-argument constructor, which sets
 * variant 0. A second constructor takes a different mix of view types in another order and sets
 * variant 1. getRoot uses variant to choose between the stored root and noteLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberio.hey.library.resources.R;
import com.evberio.hey.views.ClippedLinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;


import viewbinding.BoxRowBinding;

public final class ThreadRowBinding implements BoxRowBinding {
    // Tells which layout was bound and so which view is the root.
    public final int variant;
    /**
     * Only variant 0 returns this from getRoot; under variant 1 it is still stored, but getRoot
     * returns noteLayout instead.
     */
    public final View root;
    /**
     * Declared as View because the two constructors pass different classes, for example a
     * MaterialButton or a CardView for bubbleUpTime; cast only after checking variant.
     */
    public final View avatarImage;
    public final View avatarSelected;
    public final View blockedTrackers;
    /**
     * ImageView covers both the AppCompatImageView from bind and the plain ImageView that the
     * variant-1 constructor takes.
     */
    public final ImageView boxRowIndicator;
    public final View bubbleUpTime;
    public final View chipGroup;
    public final TextView indicators;
    public final TextView note;
    /**
     * noteLayout doubles as the root under variant 1, so for those instances it is both a child
     * reference and what getRoot hands out.
     */
    public final ConstraintLayout noteLayout;
    public final View recipientAvatars;
    public final View reschedule;
    public final TextView sender;
    public final View speakeasy;
    public final TextView subject;
    public final TextView summary;
    public final TextView timestamp;

    /**
     * Sets variant 1; arguments arrive in an order unlike the fields, with rootView second to
     * last, so each must be matched by name rather than position. Several slots take types unlike
     * bind's, such as a Button for recipientAvatars and an ImageView for chipGroup.
     */
    public ThreadRowBinding(ConstraintLayout noteLayout, View avatarImage, LinearLayout avatarSelected, CardView blockedTrackers, TextView indicators, ImageView boxRowIndicator, TextView note, LinearLayout speakeasy, CardView bubbleUpTime, TextView sender, ImageView chipGroup, TextView subject, Button recipientAvatars, TextView summary, TextView timestamp, View rootView, View reschedule) {
        variant = 1;
        this.noteLayout = noteLayout;
        this.avatarImage = avatarImage;
        this.avatarSelected = avatarSelected;
        this.blockedTrackers = blockedTrackers;
        this.indicators = indicators;
        this.boxRowIndicator = boxRowIndicator;
        this.note = note;
        this.speakeasy = speakeasy;
        this.bubbleUpTime = bubbleUpTime;
        this.sender = sender;
        this.chipGroup = chipGroup;
        this.subject = subject;
        this.recipientAvatars = recipientAvatars;
        this.summary = summary;
        this.timestamp = timestamp;
        this.root = rootView;
        this.reschedule = reschedule;
    }

    public ThreadRowBinding(
            @NonNull View rootView,
            @NonNull ShapeableImageView avatarImage,
            @NonNull ShapeableImageView avatarSelected,
            @NonNull AppCompatImageView blockedTrackers,
            @NonNull AppCompatImageView boxRowIndicator,
            @NonNull MaterialButton bubbleUpTime,
            @NonNull ChipGroup chipGroup,
            @NonNull TextView indicators,
            @NonNull TextView note,
            @NonNull ConstraintLayout noteLayout,
            @NonNull ClippedLinearLayout recipientAvatars,
            @NonNull ImageButton reschedule,
            @NonNull TextView sender,
            @NonNull AppCompatImageView speakeasy,
            @NonNull TextView subject,
            @NonNull TextView summary,
            @NonNull TextView timestamp) {
        variant = 0;
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.avatarSelected = avatarSelected;
        this.blockedTrackers = blockedTrackers;
        this.boxRowIndicator = boxRowIndicator;
        this.bubbleUpTime = bubbleUpTime;
        this.chipGroup = chipGroup;
        this.indicators = indicators;
        this.note = note;
        this.noteLayout = noteLayout;
        this.recipientAvatars = recipientAvatars;
        this.reschedule = reschedule;
        this.sender = sender;
        this.speakeasy = speakeasy;
        this.subject = subject;
        this.summary = summary;
        this.timestamp = timestamp;
    }
    @Override
    public View getRoot() {
        // Any variant other than 0, not just 1, returns noteLayout.
        switch (variant) {
            case 0:
                return root;
            default:
                return noteLayout;
        }
    }

    /**
     * Never returns null: it yields a full variant-0 binding, or throws NullPointerException for
     * the first missing ID, or ClassCastException if a found view has another type.
     */
    @NonNull
    public static ThreadRowBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the failing ID for the message
        // below.
        int id;

        // Every break jumps past the return to the throw, so the constructor runs only when all
        // twenty lookups succeeded.
        missingId: {
            // Because lookups are alphabetical, with reschedule and timestamp both missing, the
            // error names reschedule, the earlier of the two.
            id = R.id.avatar_image;
            ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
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

            id = R.id.bubble_up_time;
            // The cast to MaterialButton means a bubble_up_time view of another class fails with
            // ClassCastException instead of a missing-view error.
            MaterialButton bubbleUpTime = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bubbleUpTime == null) {
                break missingId;
            }

            id = R.id.chip_group;
            ChipGroup chipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.indicators;
            TextView indicators = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (indicators == null) {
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

            id = R.id.recipient_avatars;
            // The view under this ID must be a ClippedLinearLayout or a subclass of it, or the
            // cast throws.
            ClippedLinearLayout recipientAvatars = (ClippedLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recipientAvatars == null) {
                break missingId;
            }

            id = R.id.reschedule;
            ImageButton reschedule = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reschedule == null) {
                break missingId;
            }

            id = R.id.sender;
            TextView sender = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sender == null) {
                break missingId;
            }

            id = R.id.sender_line;
            ConstraintLayout senderLine = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (senderLine == null) {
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

            id = R.id.subject_line;
            ConstraintLayout subjectLine = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subjectLine == null) {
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

            id = R.id.top_end_controls_barrier;
            // Barrier is a ConstraintLayout helper view, and findChildViewById still finds it by
            // ID like any other child.
            Barrier topEndControlsBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topEndControlsBarrier == null) {
                break missingId;
            }

            // The root is passed through uncast, so any view type works as the row's root for
            // variant 0.
            return new ThreadRowBinding(
                    rootView,
                    avatarImage,
                    avatarSelected,
                    blockedTrackers,
                    boxRowIndicator,
                    bubbleUpTime,
                    chipGroup,
                    indicators,
                    note,
                    noteLayout,
                    recipientAvatars,
                    reschedule,
                    sender,
                    speakeasy,
                    subject,
                    summary,
                    timestamp);
        }
        // Example: if sender_line is absent, id still equals R.id.sender_line here and the message
        // ends with id/sender_line.
        String resourceName = rootView.getResources().getResourceName(id);
        // A layout that drops any of the twenty IDs fails here on its first bind, rather than
        // later when a field is read.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
