/*
 * Abstract base for feature flags that stores one string key. When a flag is serialized, its key
 * is written as a TrixId. The serializer is created lazily by MainHandlerProvider(11) and is
 * reached through FeatureFlagCompanion.
 */
package com.evberio.shared.library.trix.presentation;

import com.evberio.hey.library.origin.feature.bridge.MainHandlerProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

/** Base type of feature flags, serialized by their key. */
@Serializable
public abstract class FeatureFlag {
  public static final FeatureFlagCompanion Companion = new FeatureFlagCompanion();

  public final String key;

  public FeatureFlag(String str) {
    this.key = str;
  }

  /**
   * The seen argument is ignored; only the key is stored.
   */
  public FeatureFlag(String key, int seen) {
    this.key = key;
  }

  /**
   * Kotlin serialization code calls this to write one element at index 0. The key is wrapped in a
   * TrixId and encoded with TrixIdSerializer, so the key is the only state that gets serialized.
   */
  public static final void write$Self(FeatureFlag self, CompositeEncoder output, SerialDescriptor serialDesc) {
    output.encodeSerializableElement(serialDesc, 0, TrixIdSerializer.INSTANCE, new TrixId(self.key));
  }

  public static final Object serializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainHandlerProvider(11));
}
