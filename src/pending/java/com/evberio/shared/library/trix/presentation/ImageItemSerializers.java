package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class ImageItemSerializers {

  /**
   * Always returns the shared TrixIdSerializer instance, never a new one.
   */
  public final KSerializer serializer() {
    return TrixIdSerializer.INSTANCE;
  }
}
