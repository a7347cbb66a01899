/*
 * Subtype of ChatLoadResult exposing one shared instance, built with nonce 1.
 */
package metadata.kinds;

import results.ChatLoadResult;

public final class TextKind extends ChatLoadResult {
    public final static TextKind instance = new TextKind(1);

    public TextKind(int nonce) {
        super(nonce);
    }
}
