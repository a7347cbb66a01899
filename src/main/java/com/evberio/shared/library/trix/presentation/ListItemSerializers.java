/*
 * Returns the shared AttributesSerializer singleton, the same instance on every call.
 */
package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class ListItemSerializers {

  public final KSerializer serializer() {
    return AttributesSerializer.INSTANCE;
  }
}
