/*
 * Immutable holder that carries one Android Context as a public final field.
 */
package com.evberio.shared.library.trix.presentation;

import android.content.Context;

public final class PresentationContext {
  public final Context context;

  public PresentationContext(Context context) {
    this.context = context;
  }
}
