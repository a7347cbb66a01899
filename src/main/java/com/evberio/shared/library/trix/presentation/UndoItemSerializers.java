package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class UndoItemSerializers {

  /**
   * Always returns UpdateProgress's generated serializer, the same instance on every call.
   */
  public final KSerializer serializer() {
    return UpdateProgress.Companion.serializer();
  }
}
