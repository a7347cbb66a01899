/*
 * Two shared instances extending KindBase, separate objects both built with nonce 1.
 */
package metadata.kinds;

public final class PrimaryKind extends KindBase {
    public final static PrimaryKind first = new PrimaryKind(1);
    public final static PrimaryKind second = new PrimaryKind(1);

    public PrimaryKind(int nonce) {
        super(nonce);
    }
}
