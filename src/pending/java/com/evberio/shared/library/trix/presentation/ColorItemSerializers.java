package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class ColorItemSerializers {

  /**
   * Always returns the shared MaterializePendingSerializer instance, never a new one.
   */
  public final KSerializer serializer() {
    return MaterializePendingSerializer.INSTANCE;
  }
}
