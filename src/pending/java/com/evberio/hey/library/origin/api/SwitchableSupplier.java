/*
 * Producer whose result depends on the kind fixed at construction: kind 0 builds an HTTP client
 * from the network module with true, kind 1 with false, and any other kind forces the module's
 * lazy identity source and returns its authentication value, throwing ClassCastException if that
 * value is not IdentityPrefs.
 */
package com.evberio.hey.library.origin.api;

import lazy.LazyHolder;

import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs;

final public class SwitchableSupplier implements functions.Producer {
    public final NetworkModule source;
    public final int kind;

    public SwitchableSupplier(NetworkModule networkModule, int kind) {
        this.kind = kind;
        this.source = networkModule;
    }

    @Override // functions.Producer
    public final Object invoke() {
        int i = kind;
        NetworkModule networkModule = source;
        switch (i) {
        case 0:
            return networkModule.buildHttpClient(true);
        case 1:
            return networkModule.buildHttpClient(false);
        default:
            return ((IdentityPrefs) (provider.DateTimeProvider) ((LazyHolder) networkModule.identitySource).getValue()).getAuthentication().value;
        }
    }
}
