/*
 * Inflates the system requirements dialog layout and keeps its FrameLayout root and the
 * description text view for the caller to fill.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/dialog_system_requirements. */
public final class DialogSystemRequirementsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView systemRequirementsDescription;

    private DialogSystemRequirementsBinding(FrameLayout rootView, TextView systemRequirementsDescription) {
        this.rootView = rootView;
        this.systemRequirementsDescription = systemRequirementsDescription;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogSystemRequirementsBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_system_requirements, null, false);
        // The root must be a FrameLayout, or the cast throws; the description is looked up in the
        // new view and is null if its id is absent.
        return new DialogSystemRequirementsBinding((FrameLayout) view, view.findViewById(R.id.system_requirements_description));
    }
}
