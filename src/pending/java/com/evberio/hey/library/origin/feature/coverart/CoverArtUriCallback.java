package com.evberio.hey.library.origin.feature.coverart;

import android.net.Uri;

import delegate.LazyHolder;

import com.evberio.hey.library.origin.models.CoverArt;

import kotlin.Unit;

import functions.ActionFunction;

public final class CoverArtUriCallback implements ActionFunction {
  public final CoverArtSettingsFragment fragment;

  public CoverArtUriCallback(CoverArtSettingsFragment coverArtSettingsFragment) {
    this.fragment = coverArtSettingsFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    // A null URI means nothing was picked: the cover art and preview stay unchanged.
    Uri uri = (Uri) obj;
    CoverArt coverArt = new CoverArt(String.valueOf(uri), null, false, 6, null);
    if (uri != null) {
      CoverArtSettingsFragment coverArtSettingsFragment = this.fragment;
      ((CoverArtSettingsViewModel) ((LazyHolder) coverArtSettingsFragment.viewModel).getValue()).setCoverArt(coverArt);
      coverArtSettingsFragment.updatePreview();
    }
    // Always returns Unit, whether or not a URI arrived.
    return Unit.INSTANCE;
  }
}
