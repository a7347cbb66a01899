package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class UndoItemSerializers {

  /**
   * Always returns the shared TrixAttachmentUpdateProgressSerializer instance, never a new one.
   */
  public final KSerializer serializer() {
    return TrixAttachmentUpdateProgressSerializer.INSTANCE;
  }
}
