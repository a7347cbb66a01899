/*
 * Wraps an already inflated view of the dialog_system_webview layout. bind casts it to its
 * FrameLayout root and looks up the description text inside it.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/dialog_system_webview. */
public final class DialogSystemWebviewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView webviewDescription;

    private DialogSystemWebviewBinding(FrameLayout rootView, TextView webviewDescription) {
        this.rootView = rootView;
        this.webviewDescription = webviewDescription;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogSystemWebviewBinding bind(View view) {
        // This binding does not inflate; the caller supplies the view.
        return new DialogSystemWebviewBinding((FrameLayout) view, view.findViewById(R.id.webview_description));
    }
}
