package com.evberio.hey.library.origin.helpers;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import app.navigation.maps.LinkResolver;
import holders.KoinHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Koin component whose path settings are built on first access, not in the constructor.
 */
public final class ShortcutHelper implements KoinComponent {

    public final KoinHolder config;

    private final Lazy<LinkResolver> pathSettings;

    public ShortcutHelper(KoinHolder config) {
        super();
        this.config = config;

        // SYNCHRONIZED lets only one thread run the initializer, and every caller sees that same
        // instance.
        pathSettings = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                () -> getKoin().get(Reflection.getOrCreateKotlinClass(LinkResolver.class), null, null));
    }

    public LinkResolver getPathSettings() {
        return pathSettings.getValue();
    }

    public void removeShortcuts(Context context) {
        // The dynamic shortcuts go first; the compat library then clears its own record of them.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
