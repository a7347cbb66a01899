/*
 * Returns FeatureFlag's lazily built serializer. The first call creates it, and later calls reuse
 * the stored value.
 */
package com.evberio.shared.library.trix.presentation;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class FeatureFlagCompanion {

  public final KSerializer serializer() {
    return (KSerializer) ((Lazy) FeatureFlag.serializer$delegate).getValue();
  }
}
