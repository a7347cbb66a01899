/*
 * Serves as both an activity-result callback and a swipe-refresh listener for a
 * FenlarioWebFragmentDelegate, forwarding each event to a static delegate method. The single kind
 * field steers both interfaces, so the refresh target and the expected result type of an instance
 * are fixed together.
 */
package dev.fenlario.navigation.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FenlarioWebFragmentListener implements ActivityResultCallback<Object>, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final     FenlarioWebFragmentDelegate delegate;
    public FenlarioWebFragmentListener(FenlarioWebFragmentDelegate delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Kind 1 goes to onSwipeRefresh. Any other kind, including 0, goes to onErrorRefresh.
        if (this.kind == 1) {
            FenlarioWebFragmentDelegate.onSwipeRefresh(this.delegate);
        } else {
            FenlarioWebFragmentDelegate.onErrorRefresh(this.delegate);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Kind 0 expects an ActivityResult for onActivityResult. Any other kind expects a Boolean
        // for onPermissionResult, and a result of the wrong type throws ClassCastException.
        if (this.kind != 0) {
        	Boolean bool = (Boolean) obj;
            FenlarioWebFragmentDelegate.onPermissionResult(this.delegate, bool);
        } else {
        	ActivityResult result = (ActivityResult) obj;
            FenlarioWebFragmentDelegate.onActivityResult(this.delegate, result);
        }
    }
}
