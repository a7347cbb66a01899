/*
 * Abstract ChatLoadResult base for PrimaryKind; it only forwards the nonce.
 */
package metadata.kinds;

import results.ChatLoadResult;

public abstract class KindBase extends ChatLoadResult {
    public KindBase(int nonce) {
        super(nonce);
    }
}
