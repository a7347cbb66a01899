/*
 * Abstract ChatLoadResult base for NumericKind; it only forwards the nonce.
 */
package metadata.kinds;

import results.ChatLoadResult;

public abstract class NumericKindBase extends ChatLoadResult {
    public NumericKindBase(int nonce) {
        super(nonce);
    }
}
