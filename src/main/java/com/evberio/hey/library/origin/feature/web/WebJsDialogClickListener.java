/*
 * Click listener for a dialog that answers a WebView JavaScript prompt. On any button it first
 * closes the dialog, then confirms or cancels the pending JsResult according to kind.
 */
package com.evberio.hey.library.origin.feature.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class WebJsDialogClickListener implements DialogInterface.OnClickListener {

    // 1 cancels the JS result, any other value confirms it
    public final int kind;

    /**
     * May be null; every branch checks it, and in that case a click only closes the dialog.
     */
    public final JsResult result;

    public WebJsDialogClickListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Case 0 takes the same steps as the default branch: cancel the dialog, then
                // confirm the result.
                dialogInterface.cancel();
                if (this.result != null) {
                    this.result.confirm();
                }
                return;
            case 1:
                dialogInterface.cancel();
                if (this.result != null) {
                    this.result.cancel();
                }
                return;
            default:
                dialogInterface.cancel();
                if (this.result != null) {
                    this.result.confirm();
                }
                return;
        }
    }
}
