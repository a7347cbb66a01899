package com.evberio.hey.library.origin.feature.boxes.aside;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        SetAsideFragment fragment = this.fragment;
        // The click does nothing when no box named asidebox is found.
        Box box = fragment.getViewModel().findBoxNamed("asidebox");
        if (box == null) {
            return;
        }
        SetAsideViewModel viewModel = fragment.getViewModel();
        // Launches markAllAsDone in the view model's scope with the box that was found and the
        // boxId fixed at construction.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MarkAllAsDoneKt.markAllAsDone(viewModel, box, boxId, continuation));
    }
}
