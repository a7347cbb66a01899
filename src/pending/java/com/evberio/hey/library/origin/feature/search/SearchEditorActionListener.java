/*
 * Handles editor actions for a search text field. Only the IME search action is consumed: the
 * field is passed to a helper and true is returned. Every other action returns false, so the
 * default handling still runs.
 */
package com.evberio.hey.library.origin.feature.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import properties.KPropertyRef;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final EditText editText;

    public SearchEditorActionListener(EditText editText) {
        this.editText = editText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        KPropertyRef[] delegated = SearchFragment.delegatedProperties;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        io.sentry.config.a_2.n(this.editText);
        return true;
    }
}
