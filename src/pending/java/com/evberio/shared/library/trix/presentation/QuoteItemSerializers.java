/*
 * Returns the shared UpdateAttributesSerializer singleton, the same instance on every call.
 */
package com.evberio.shared.library.trix.presentation;

import kotlinx.serialization.KSerializer;

public final class QuoteItemSerializers {

  public final KSerializer serializer() {
    return UpdateAttributesSerializer.INSTANCE;
  }
}
