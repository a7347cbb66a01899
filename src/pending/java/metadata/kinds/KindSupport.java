/*
 * Abstract ChatLoadResult base for ValueKind; it only forwards the nonce.
 */
package metadata.kinds;

import results.ChatLoadResult;

public abstract class KindSupport extends ChatLoadResult {
    public KindSupport(int nonce) {
        super(nonce);
    }
}
