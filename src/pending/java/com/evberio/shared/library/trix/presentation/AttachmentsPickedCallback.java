/*
 * Zero-argument Kotlin function that captures a view model and a pending attachment. When invoked,
 * it passes both into a new TrixViewModel$onAttachmentsPicked$3$1$1$1 block handed to y_2.y, then
 * returns Unit.
 */
package com.evberio.shared.library.trix.presentation;

import trix.TrixPendingAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachmentsPickedCallback implements Function0 {
  public final TrixViewModel viewModel;
  public final TrixPendingAttachment attachments;

  public AttachmentsPickedCallback(TrixViewModel viewModel, TrixPendingAttachment attachments) {
    this.viewModel = viewModel;
    this.attachments = attachments;
  }

  @Override
  public final Object invoke() {
    kotlinx.coroutines.y_2.y(androidx.lifecycle.m_2.m(this.viewModel), null, null, new TrixViewModel$onAttachmentsPicked$3$1$1$1(this.viewModel, this.attachments, null), 3);
    // Returning Unit.INSTANCE matches the Kotlin Function0 contract expected by Unit-returning
    // callers.
    return Unit.INSTANCE;
  }
}
