package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class FooterItemSerializers {

  /**
   * Always returns the shared RemoveSerializer instance, never a new one.
   */
  public final KSerializer serializer() {
    return RemoveSerializer.INSTANCE;
  }
}
