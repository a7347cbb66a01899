/*
 * Inflates the progress layout itself rather than binding a view that already exists, and keeps
 * its FrameLayout root for getRoot.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The views of layout/web_bottom_sheet_progress.xml. */
public final class WebBottomSheetProgressBinding implements ViewBinding {
    private final FrameLayout rootView;

    private WebBottomSheetProgressBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebBottomSheetProgressBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the new view is left detached until a caller adds it.
        // Without a parent, the root's layout_ attributes are not turned into layout params.
        return new WebBottomSheetProgressBinding(
            (FrameLayout) inflater.inflate(R.layout.web_bottom_sheet_progress, null, false));
    }
}
