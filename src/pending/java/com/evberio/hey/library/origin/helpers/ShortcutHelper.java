package com.evberio.hey.library.origin.helpers;

import android.content.Context;
import android.content.pm.ShortcutManager;

import com.evberio.hey.library.origin.feature.search.DependencyProvider;

import java.util.ArrayList;
import java.util.Iterator;

import holders.KoinHolder;
import koin.KoinComponent;
import koincore.AppConfig;
import kotlin.LazyThreadSafetyMode;
import shortcutcompat.ShortcutCompatHelper;

/**
 * Koin component whose search dependency is built on first access, not in the constructor.
 */
public final class ShortcutHelper implements KoinComponent {

    public final KoinHolder koinHolder;

    public final Object searchLazy;

    public ShortcutHelper(KoinHolder koinHolder) {
        super();
        this.koinHolder = koinHolder;

        // SYNCHRONIZED lets only one thread run the initializer, and every caller sees that same
        // instance.
        searchLazy = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 26));
    }

    public static void clearShortcuts(Context context) {
        // Dynamic shortcuts are removed before any listener is checked, so they are gone even when
        // this method then throws.
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();

        ShortcutCompatHelper.getShortcutSaver(context);
        Iterator iterator = ((ArrayList) ShortcutCompatHelper.getShortcutListeners(context)).iterator();
        // No listener type is available to receive the removal, so any registered one fails the cast.
        if (iterator.hasNext()) {
            iterator.next();
            throw new ClassCastException();
        }
    }

    @Override
    public final AppConfig getKoin() {
        return com.bumptech.glide.d_2.q();
    }
}
