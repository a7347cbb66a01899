/*
 * Handles a tap by closing the given bottom sheet, putting the URL on the system clipboard as
 * plain text labelled "Url", then showing a short Snackbar with the localized confirmation string.
 * Every input comes through the constructor into final fields, so one listener always copies the
 * same URL.
 */
package com.evberio.hey.library.origin.helpers;

import android.content.Context;
import android.view.View;

import android.content.ClipData;
import android.content.ClipboardManager;
import com.evberio.hey.library.resources.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.snackbar.Snackbar;

/** A click listener that copies a link to the clipboard and shows a confirmation message. */
public final class CopyLinkClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 and every other value run the same steps.
     */
    public final int variant;

    public final BottomSheetDialog dialog;

    public final Context context;

    public final String url;

    public final View anchorView;

    public CopyLinkClickListener(BottomSheetDialog dialog, Context context, String url, View anchorView, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                // The sheet is dismissed before the copy, so it closes even if the clipboard step
                // throws.
                dialog.dismiss();
                context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("Url", url));
                String message = context.getString(R.string.link_copied_to_clipboard);
                // Snackbar.make searches upward from anchorView for a parent to attach to, so the
                // anchor must still be in a view hierarchy.
                Snackbar.make(anchorView, message, Snackbar.LENGTH_SHORT).show();
                return;
            }
            default: {
                dialog.dismiss();
                context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("Url", url));
                String message = context.getString(R.string.link_copied_to_clipboard);
                Snackbar.make(anchorView, message, Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
    }

}
