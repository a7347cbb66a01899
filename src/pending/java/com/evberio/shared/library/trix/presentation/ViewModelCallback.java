/*
 * One-argument Kotlin function that acts as one of four callbacks, chosen by the kind given at
 * construction, all sharing the same view model and pending attachment. Kinds 0, 1 and 2 cast the
 * argument to Attributes, Integer and TrixAttachment. Each passes its value, with both captured
 * objects, into its own TrixViewModel$onAttachmentsPicked block handed to y_2.y. Any other kind
 * ignores the argument and first puts a failure event into uiState. It then starts the $5$2 block.
 */
package com.evberio.shared.library.trix.presentation;

import trix.TrixPendingAttachment;

import com.evberio.shared.library.trix.R$string;
import com.evberio.shared.library.trix.model.TrixAttachment;

import events.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import text.ResourceText;

public final class ViewModelCallback implements Function1 {
  /**
   * Selects the branch in invoke; any value other than 0, 1 or 2 takes the default branch.
   */
  public final int kind;
  public final TrixViewModel viewModel;
  public final TrixPendingAttachment attachments;

  public ViewModelCallback(TrixViewModel viewModel, TrixPendingAttachment attachments, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.attachments = attachments;
  }

  @Override
  public final Object invoke(Object o) {
    switch (this.kind) {
      case 0:
        kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(this.viewModel), null, null, new TrixViewModel$onAttachmentsPicked$3$1$2$1(this.viewModel, (Attributes) o, this.attachments, null), 3);
        return Unit.INSTANCE;
      case 1:
        // A null argument fails on unboxing and a non-Integer fails on the cast, before any block
        // is started.
        int fileSize = ((Integer) o).intValue();
        kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(this.viewModel), null, null, new TrixViewModel$onAttachmentsPicked$3$1$3$1(this.viewModel, fileSize, this.attachments, null), 3);
        return Unit.INSTANCE;
      case 2:
        kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(this.viewModel), null, null, new TrixViewModel$onAttachmentsPicked$3$1$4$1(this.viewModel, (TrixAttachment) o, this.attachments, null), 3);
        return Unit.INSTANCE;
      default:
        Object previous;
        TrixUiState state;
        // Put the load-failure message into the UI state, retrying until the update wins.
        do {
          previous = this.viewModel.uiState.getValue();
          state = (TrixUiState) previous;
        } while (!this.viewModel.uiState.j(previous, TrixUiState.copy(state, new Event(new ResourceText(R$string.trix_attachments_failed_to_load)), false, false, false, false, null, 253)));
        // Starts only after the loop above has stored the failure event.
        kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(this.viewModel), null, null, new TrixViewModel$onAttachmentsPicked$3$1$5$2(this.viewModel, this.attachments, null), 3);
        return Unit.INSTANCE;
    }
  }
}
