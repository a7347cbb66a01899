/*
 * Routes clicks on the cover art settings screen by action code: 0 clears the cover art and
 * refreshes the preview, 1 navigates back, and any other value opens the system picker for one
 * image. The picked Uri flows through CoverArtUriCallback into the view model. The callback is set
 * on the chooser helper before launching so the result can reach it.
 */
package com.evberio.hey.library.origin.feature.coverart;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.evberio.hey.library.origin.models.CoverArt;
import com.evberio.shared.library.logging.infrastructure.ClogLevel;
import com.evberio.shared.library.logging.infrastructure.ClogLogger;
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry;

public final class CoverArtClickListener implements View.OnClickListener {
  public final int action;
  public final CoverArtSettingsFragment fragment;

  public CoverArtClickListener(CoverArtSettingsFragment coverArtSettingsFragment, int i) {
    this.action = i;
    this.fragment = coverArtSettingsFragment;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    CoverArtSettingsFragment coverArtSettingsFragment = this.fragment;

    switch (i) {
      case 0:
        // Reset to an empty cover art
        CoverArt coverArt = new CoverArt(null, null, false);
        coverArtSettingsFragment.getViewModel().setCoverArt(coverArt);
        coverArtSettingsFragment.updatePreview();
        break;

      case 1:
        coverArtSettingsFragment.navigateBack();
        break;

      default:
        // Let the user pick a single image as cover art
        CoverArtChooserHelper chooserHelper = coverArtSettingsFragment.getChooserHelper();

        CoverArtUriCallback callback = new CoverArtUriCallback(coverArtSettingsFragment);

        chooserHelper.setCallback(callback);

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.setType("image/*");

        try {
          // If no launcher is returned, nothing opens and the callback is never called. If
          // launching throws, the error is logged and the callback gets null, which leaves the
          // stored cover art as it was.
          ActivityResultLauncher<Intent> activityResultLauncher = chooserHelper.getLauncherProvider().activityResultLauncher(3);
          if (activityResultLauncher != null)
            activityResultLauncher.launch(intent);
        } catch (Exception exc) {
          ClogLogger.log(ClogLevel.E, "CoverArtChooserHelper", ClogTelemetry.Default, "Error starting cover art activity", exc);
          // Nothing was picked.
          callback.invoke(null);
        }
    }
  }
}
