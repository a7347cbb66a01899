package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class FooterItemSerializers {

  /**
   * Always returns Remove's generated serializer, the same instance on every call.
   */
  public final KSerializer serializer() {
    return Remove.Companion.serializer();
  }
}
