/*
 * Resource ID of the log_file_provider_paths XML; the class is not instantiable.
 */
package com.evberio.shared.library.logging;

public final class R$xml {
    public static int log_file_provider_paths = 2132148228;

    private R$xml() {
    }
}
