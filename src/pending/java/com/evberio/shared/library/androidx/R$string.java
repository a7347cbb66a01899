/*
 * Resource ID for the copied_to_clipboard string; the class cannot be instantiated.
 */
package com.evberio.shared.library.androidx;

public final class R$string {
    public static int copied_to_clipboard = 2131951794;

    private R$string() {
    }
}
