package com.evberio.hey.library.origin.helpers;

import koin.KoinComponent;
import koincore.AppConfig;

/**
 * Koin lookups made through this component resolve against the AppConfig returned below.
 */
public final class KoinAware implements KoinComponent {
    @Override
    public final AppConfig getKoin() {
        return com.bumptech.glide.d_2.q();
    }
}
