/*
 * Click handler that closes the web composer. The action code chosen at construction decides
 * whether the view model is flagged as dismissed first.
 */
package com.evberio.hey.library.origin.feature.composer;

import android.view.View;

public final class ComposerClickListener implements View.OnClickListener {
  /**
   * Only 0 is special. Every other value just navigates up.
   */
  public final int action;
  public final WebComposerFragment fragment;

  public ComposerClickListener(WebComposerFragment webComposerFragment, int i) {
    this.action = i;
    this.fragment = webComposerFragment;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    WebComposerFragment webComposerFragment = this.fragment;
    switch (i) {
      case 0:
        // Mark the composer as dismissed before leaving
        webComposerFragment.getComposerViewModel().setDismissed(true);
        webComposerFragment.navigateUp();
        break;
      default:
        webComposerFragment.navigateUp();
        break;
    }
  }
}
