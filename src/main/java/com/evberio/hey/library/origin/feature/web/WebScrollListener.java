/*
 * Scroll listener shared by two web fragment types, chosen by kind. It casts the held fragment to
 * the matching type and asks its bridge delegate for the active components. It then calls
 * onStopped on each component that is a BaseComponent. In the WebFragment case it first sets the
 * app bar elevation from the vertical scroll position. The kind passed in must match the
 * fragment's real type, or the cast throws ClassCastException.
 */
package com.evberio.hey.library.origin.feature.web;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberio.hey.library.origin.feature.bridge.BaseComponent;

import java.util.ArrayList;

/**
 * On every scroll change, calls onStopped on each active bridge component of the fragment.
 */
public final class WebScrollListener implements View.OnScrollChangeListener {

    // 0 for a WebBottomSheetFragment, any other value for a WebFragment
    public final int kind;

    /**
     * Held as the general Fragment type and cast again on every scroll event.
     */
    public final Fragment fragment;

    public WebScrollListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Throws ClassCastException if kind 0 was paired with any fragment other than a
                // WebBottomSheetFragment.
                WebBottomSheetFragment bottomSheetFragment = (WebBottomSheetFragment) fragment;
                Iterable activeComponents = bottomSheetFragment.getBridgeDelegate().getActiveComponents();
                // Active components that are not BaseComponent are left out. For example, if there
                // are three components and one is another type, onStopped runs twice.
                ArrayList arrayList = new ArrayList<>();
                for (Object component : activeComponents) {
                    if (component instanceof BaseComponent) {
                        arrayList.add(component);
                    }
                }
                for (BaseComponent next : (ArrayList<BaseComponent>) arrayList) {
                    next.onStopped();
                }
                return;
            }
            default: {
                // Every kind other than 0 lands here, so the fragment must be a WebFragment or
                // this cast throws.
                WebFragment webFragment = (WebFragment) fragment;
                // Raises the app bar only while scrollY is above zero, so returning
                // to the top clears it.
                webFragment.setAppBarElevation(scrollY > 0);
                Iterable activeComponents = webFragment.getBridgeDelegate().getActiveComponents();
                ArrayList arrayList2 = new ArrayList<>();
                for (Object component : activeComponents) {
                    if (component instanceof BaseComponent) {
                        arrayList2.add(component);
                    }
                }
                for (BaseComponent next2 : (ArrayList<BaseComponent>) arrayList2) {
                    next2.onStopped();
                }
                return;
            }
        }
    }
}
