/*
 * Subtype of ChatLoadResult with one shared instance, built with nonce 1.
 */
package metadata.kinds;

import results.ChatLoadResult;

public final class FlagKind extends ChatLoadResult {
    public final static FlagKind instance = new FlagKind(1);

    public FlagKind(int nonce) {
        super(nonce);
    }
}
