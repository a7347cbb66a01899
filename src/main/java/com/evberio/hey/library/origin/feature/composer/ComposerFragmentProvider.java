/*
 * Zero-argument function that hands back the composer fragment it was built with, so code
 * expecting a Function0 can get it on demand.
 */
package com.evberio.hey.library.origin.feature.composer;

import kotlin.jvm.functions.Function0;

public final class ComposerFragmentProvider implements Function0 {
  public final int type;
  public final WebComposerFragment fragment;

  public ComposerFragmentProvider(WebComposerFragment webComposerFragment, int i) {
    this.type = i;
    this.fragment = webComposerFragment;
  }

  @Override
  public final Object invoke() {
    int i = this.type;
    // Every type, 0 or not, yields the same fragment.
    switch (i) {
      case 0:
      default:
        return this.fragment;
    }
  }
}
