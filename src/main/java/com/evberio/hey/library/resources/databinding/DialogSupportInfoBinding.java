/*
 * Inflates the support info dialog's layout and holds its views. These are the summary, the
 * Android, WebView, Play Services and input method text views, and checkmark images for WebView
 * and Play Services. The caller fills them after inflate returns.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/dialog_support_info. */
public final class DialogSupportInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView supportInfoSummary;
    public final TextView supportInfoAndroid;
    public final TextView supportInfoWebview;
    public final ImageView supportInfoWebviewCheckmark;
    public final TextView supportInfoPlayServices;
    public final ImageView supportInfoPlayServicesCheckmark;
    public final TextView supportInputMethod;

    /**
     * All seven views are found once, here; an id absent from the layout leaves its field null.
     */
    private DialogSupportInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.supportInfoSummary = rootView.findViewById(R.id.support_info_summary);
        this.supportInfoAndroid = rootView.findViewById(R.id.support_info_android);
        this.supportInfoWebview = rootView.findViewById(R.id.support_info_webview);
        this.supportInfoWebviewCheckmark = rootView.findViewById(R.id.support_info_webview_checkmark);
        this.supportInfoPlayServices = rootView.findViewById(R.id.support_info_play_services);
        this.supportInfoPlayServicesCheckmark = rootView.findViewById(R.id.support_info_play_services_checkmark);
        this.supportInputMethod = rootView.findViewById(R.id.support_input_method);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSupportInfoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root has no layout params until the caller adds it, for
        // example as dialog content.
        return new DialogSupportInfoBinding((LinearLayout) inflater.inflate(R.layout.dialog_support_info, null, false));
    }
}
