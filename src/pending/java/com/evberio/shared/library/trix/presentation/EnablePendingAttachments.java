/*
 * Singleton feature flag whose key, enable-pending-attachments, goes to the FeatureFlag base
 * constructor. Its serializer sits in a Lazy in PUBLICATION mode, so concurrent first calls may
 * each run the MainHandlerProvider(12) factory, but all of them get the first stored value.
 */
package com.evberio.shared.library.trix.presentation;

import com.evberio.hey.library.origin.feature.bridge.MainHandlerProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/** Feature flag for pending attachments. */
@Serializable
public final class EnablePendingAttachments extends FeatureFlag {

  public EnablePendingAttachments(String str) {
    super(str);
  }

  @Override public final boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof EnablePendingAttachments)) return false;
    // Equality depends on the type alone, so an instance built with any other key still equals
    // INSTANCE. The constant hashCode keeps hashing consistent with that.
    return true;
  }

  @Override public final int hashCode() {
    return 1816208096;
  }

  @Override public final String toString() {
    return "EnablePendingAttachments";
  }

  public static final EnablePendingAttachments INSTANCE = new EnablePendingAttachments("enable-pending-attachments");

  public static final Object serializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainHandlerProvider(12));

  public final KSerializer serializer() {
    return (KSerializer) ((Lazy) serializer$delegate).getValue();
  }
}
