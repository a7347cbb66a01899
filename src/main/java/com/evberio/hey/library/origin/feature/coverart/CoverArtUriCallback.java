/*
 * Receives the image Uri from the cover art picker and, when one was chosen, stores it as the new
 * cover art and refreshes the preview.
 */
package com.evberio.hey.library.origin.feature.coverart;

import android.net.Uri;

import com.evberio.hey.library.origin.models.CoverArt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoverArtUriCallback implements Function1<Uri, Unit> {
  public final CoverArtSettingsFragment fragment;

  public CoverArtUriCallback(CoverArtSettingsFragment coverArtSettingsFragment) {
    this.fragment = coverArtSettingsFragment;
  }

  @Override
  public final Unit invoke(Uri uri) {
    CoverArt coverArt = new CoverArt(String.valueOf(uri), null, true);
    // A null Uri means nothing was picked. The CoverArt built above is then discarded and the view
    // model stays unchanged.
    if (uri != null) {
      CoverArtSettingsFragment coverArtSettingsFragment = this.fragment;
      coverArtSettingsFragment.getViewModel().setCoverArt(coverArt);
      coverArtSettingsFragment.updatePreview();
    }
    return Unit.INSTANCE;
  }
}
