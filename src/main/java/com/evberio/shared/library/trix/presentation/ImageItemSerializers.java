package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class ImageItemSerializers {

  /**
   * Always returns TrixId's generated serializer, the same instance on every call.
   */
  public final KSerializer serializer() {
    return TrixId.Companion.serializer();
  }
}
