package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class LinkItemSerializers {

  /**
   * Always returns the shared InsertPendingSerializer instance, never a new one.
   */
  public final KSerializer serializer() {
    return InsertPendingSerializer.INSTANCE;
  }
}
