/*
 * Four shared instances extending NumericKindBase; each is a separate object built with the same
 * nonce 1.
 */
package metadata.kinds;

public final class NumericKind extends NumericKindBase {
    public final static NumericKind first = new NumericKind(1);
    public final static NumericKind second = new NumericKind(1);
    public final static NumericKind third = new NumericKind(1);
    public final static NumericKind fourth = new NumericKind(1);

    public NumericKind(int nonce) {
        super(nonce);
    }
}
