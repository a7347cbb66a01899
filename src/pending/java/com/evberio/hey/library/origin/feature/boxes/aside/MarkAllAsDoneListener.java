package com.evberio.hey.library.origin.feature.boxes.aside;

import android.content.DialogInterface;

import androidx.lifecycle.m_2;

import kotlinx.coroutines.y_2;

import app.model.Box;

/** Listens for 'Mark all as done' clicks in [SetAsideFragment]'s dialog. */
public final class MarkAllAsDoneListener implements DialogInterface.OnClickListener {

    public final SetAsideFragment fragment;
    public final long boxId;

    public MarkAllAsDoneListener(SetAsideFragment fragment, long boxId) {
        this.fragment = fragment;
        this.boxId = boxId;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        int stable = SetAsideFragment.stable;
        SetAsideFragment fragment = this.fragment;
        // The click does nothing when no box named asidebox is found.
        Box box = fragment.getViewModel().findBoxNamed("asidebox");
        if (box == null) {
            return;
        }
        SetAsideViewModel viewModel = fragment.getViewModel();
        // Hands markAllAsDone to y_2.y with the box that was found and the boxId fixed at
        // construction.
        y_2.y(m_2.m(viewModel), null, null, new SetAsideViewModel$markAllAsDone$1(viewModel, box, boxId, null), 3);
    }
}
