/*
 * Inflates the send-later layout with no parent and captures its title and description texts, the
 * date and time dropdown fields, the schedule and send buttons, and the unschedule text. The
 * binding wires nothing itself; it only holds references to these views for the caller.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/** The view binding of layout/send_later_dialog: the send-later sheet. */
public final class SendLaterDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView description;
    public final MaterialAutoCompleteTextView date;
    public final MaterialAutoCompleteTextView time;
    public final MaterialButton schedule;
    public final MaterialButton send;
    /**
     * Typed as TextView, unlike schedule and send, so only TextView and View methods are available
     * on it without a cast.
     */
    public final TextView unschedule;

    private SendLaterDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.description = rootView.findViewById(R.id.description);
        this.date = rootView.findViewById(R.id.date);
        this.time = rootView.findViewById(R.id.time);
        this.schedule = rootView.findViewById(R.id.schedule);
        this.send = rootView.findViewById(R.id.send);
        this.unschedule = rootView.findViewById(R.id.unschedule);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SendLaterDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not applied at inflation time; the
        // layout's root must be a LinearLayout or the cast throws ClassCastException.
        return new SendLaterDialogBinding((LinearLayout) inflater.inflate(R.layout.send_later_dialog, null, false));
    }
}
