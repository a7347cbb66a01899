/*
 * Nine shared instances extending KindSupport, each a distinct object constructed with nonce 1.
 */
package metadata.kinds;

public final class ValueKind extends KindSupport {
    /**
     * All nine pass the same nonce, so the constructor argument alone does not distinguish them.
     */
    public final static ValueKind first = new ValueKind(1);
    public final static ValueKind second = new ValueKind(1);
    public final static ValueKind third = new ValueKind(1);
    public final static ValueKind fourth = new ValueKind(1);
    public final static ValueKind fifth = new ValueKind(1);
    public final static ValueKind sixth = new ValueKind(1);
    public final static ValueKind seventh = new ValueKind(1);
    public final static ValueKind eighth = new ValueKind(1);
    public final static ValueKind ninth = new ValueKind(1);

    public ValueKind(int nonce) {
        super(nonce);
    }
}
