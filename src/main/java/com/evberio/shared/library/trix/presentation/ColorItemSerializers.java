package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class ColorItemSerializers {

  /**
   * Always returns MaterializePending's generated serializer, the same instance on every call.
   */
  public final KSerializer serializer() {
    return MaterializePending.Companion.serializer();
  }
}
