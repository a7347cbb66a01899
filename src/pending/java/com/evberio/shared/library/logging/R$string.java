/*
 * Resource ID for the log export chooser title string; not instantiable.
 */
package com.evberio.shared.library.logging;

public final class R$string {
    public static int log_export_chooser_title = 2131952123;

    private R$string() {
    }
}
