/*
 * Resolves Koin lookups through the process-wide GlobalContext, so Koin must be started before
 * getKoin runs.
 */
package com.evberio.hey.library.origin.helpers;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class KoinAware implements KoinComponent {
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
