/*
 * Resource IDs for the generic, network and sync error strings; not instantiable.
 */
package com.evberio.shared.library.mvvm;

public final class R$string {
    public static int mvvm_error_generic = 2131952323;
    public static int mvvm_error_network = 2131952324;
    public static int mvvm_error_sync = 2131952325;

    private R$string() {
    }
}
