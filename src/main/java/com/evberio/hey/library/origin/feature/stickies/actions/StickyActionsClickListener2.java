/*
 * Handles a tap in the sticky actions menu by reading the sticky body from the view state and
 * either putting it on the clipboard or handing it to the main activity as a plain-text send
 * intent. The kind given at construction picks the action, so one class serves two menu entries.
 * Both paths end by dismissing the menu fragment, so a new action added here should do the same.
 */
package com.evberio.hey.library.origin.feature.stickies.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberio.hey.library.resources.R;

import kotlin.jvm.JvmClassMappingKt;

import snackbar.SnackbarsKt;

public final class StickyActionsClickListener2 implements View.OnClickListener {
    /**
     * Set once at construction; 0 selects copy and every other value selects share.
     */
    public final int kind;
    public final StickyActionsMenuFragment fragment;
    public final StickyActionsViewState viewState;

    public StickyActionsClickListener2(StickyActionsMenuFragment stickyActionsMenuFragment, StickyActionsViewState stickyActionsViewState, int i) {
        this.kind = i;
        this.fragment = stickyActionsMenuFragment;
        this.viewState = stickyActionsViewState;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        StickyActionsViewState stickyActionsViewState = this.viewState;
        StickyActionsMenuFragment stickyActionsMenuFragment = this.fragment;
        // Kind 0 copies the sticky text to the clipboard, any other kind shares it.
        switch (i) {
            case 0:
                {
                    String str = stickyActionsViewState.getSticky().getBody();
                    Context context = stickyActionsMenuFragment.getContext();
                    // getContext is null while the fragment is detached; the copy is then skipped,
                    // yet the snackbar and dismiss below still run.
                    if (context != null) {
                        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("Sticky", str));
                    }
                    // The confirmation is attached to the parent fragment's view, so it is left
                    // out when there is no parent fragment or that fragment has no view.
                    Fragment parentFragment = stickyActionsMenuFragment.getParentFragment();
                    if (parentFragment != null) {
                        View parentView = parentFragment.getView();
                        if (parentView != null) {
                            SnackbarsKt.showSnackbar(parentView, stickyActionsMenuFragment.getString(R.string.stickies_actions_clipboard_copied));
                        }
                    }
                    stickyActionsMenuFragment.dismiss();
                    return;
                }
            default:
                {
                    String shareText = stickyActionsViewState.getSticky().getBody();
                    // The intent names the activity that takes shared text in (KoinHolder), so that
                    // activity is started directly, with the sticky text as EXTRA_TEXT.
                    Intent intent = new Intent(stickyActionsMenuFragment.getContext(), JvmClassMappingKt.getJavaClass(stickyActionsMenuFragment.getActivityRoutes().getMainActivity()));
                    // The action and extra key are the literal values of Intent.ACTION_SEND and
                    // Intent.EXTRA_TEXT.
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    stickyActionsMenuFragment.startActivity(intent);
                    stickyActionsMenuFragment.dismiss();
                    return;
                }
        }
    }
}
