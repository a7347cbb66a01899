/*
 * Icon representation that carries one integer resource id and compares by value: two instances
 * are equal exactly when their resId values match, and the hash comes from that id.
 */
package app.icons;

public final class ResourceIconRep implements IconRepresentation {
    public final int resId;

    public ResourceIconRep(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof ResourceIconRep) && this.resId == ((ResourceIconRep) other).resId) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return "ResourceIconRep(resId=" + this.resId + ")";
    }
}
