package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class LinkItemSerializers {

  /**
   * Always returns InsertPending's generated serializer, the same instance on every call.
   */
  public final KSerializer serializer() {
    return InsertPending.Companion.serializer();
  }
}
