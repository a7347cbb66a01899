/*
 * Producer that, on each invoke, passes its cover art settings fragment to a helper and returns
 * that helper's result.
 */
package com.evberio.hey.library.origin.feature.coverart;

import functions.Producer;

public final class CoverArtNavSupplier implements Producer {
  public final CoverArtSettingsFragment fragment;

  public CoverArtNavSupplier(CoverArtSettingsFragment coverArtSettingsFragment) {
    this.fragment = coverArtSettingsFragment;
  }

  @Override
  public final Object invoke() {
    return android.support.v4.media.session.b_2.H(this.fragment);
  }
}
