/*
 * Supplies a fixed set of alpha levels through the Alphas interface, with value-based equals,
 * hashCode and toString. Every field is a private final constant and there is no constructor to
 * change them, so any two instances are equal and share one hash. AppTheme creates one in
 * ProvideAppTheme and pairs it with its alphas holder.
 */
package app.theme;

import hashing.HashCombiner;
import themes.Alphas;

public final class AppAlphas implements Alphas {
    /**
     * opaque has no getter here, yet it still takes part in equals, hashCode and toString.
     */
    private final float opaque = 1f;
    private final float alphaL = 0.6f;
    private final float alphaM = 0.2f;
    private final float alphaS = 0.18f;
    private final float alphaXS = 0.09f;
    private final float alphaXXS = 0.06f;

    /**
     * @return the alphaL value.
     */
    @Override
    public final float getAlphaL() {
        return this.alphaL;
    }

    /**
     * @return the alphaM value.
     */
    @Override
    public final float getAlphaM() {
        return this.alphaM;
    }

    /**
     * @return the alphaS value.
     */
    @Override
    public final float getAlphaS() {
        return this.alphaS;
    }

    /**
     * @return the alphaXS value.
     */
    @Override
    public final float getAlphaXS() {
        return this.alphaXS;
    }

    /**
     * @return the alphaXXS value.
     */
    @Override
    public final float getAlphaXXS() {
        return this.alphaXXS;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppAlphas)) return false;
        AppAlphas appAlphas = (AppAlphas) obj;
        // Float.compare rather than == makes NaN equal to itself and keeps 0.0 and -0.0 apart,
        // matching Float.hashCode so equal objects hash alike.
        return Float.compare(this.opaque, appAlphas.opaque) == 0 && Float.compare(this.alphaL, appAlphas.alphaL) == 0 && Float.compare(this.alphaM, appAlphas.alphaM) == 0 && Float.compare(this.alphaS, appAlphas.alphaS) == 0 && Float.compare(this.alphaXS, appAlphas.alphaXS) == 0 && Float.compare(this.alphaXXS, appAlphas.alphaXXS) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: Float.hashCode(opaque) times 31 seeds nested
        // HashCombiner.combine calls over alphaL through alphaXS, each with 31, and
        // Float.hashCode(alphaXXS) is added last.
        return Float.hashCode(this.alphaXXS) + HashCombiner.combine(this.alphaXS, HashCombiner.combine(this.alphaS, HashCombiner.combine(this.alphaM, HashCombiner.combine(this.alphaL, Float.hashCode(this.opaque) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        float f = this.opaque;
        float f2 = this.alphaL;
        float f3 = this.alphaM;
        float f4 = this.alphaS;
        float f5 = this.alphaXS;
        float f6 = this.alphaXXS;
        // Gives, for example, AppAlphas(opaque=1.0, alphaL=0.6, alphaM=0.2, alphaS=0.18,
        // alphaXS=0.09, alphaXXS=0.06).
        StringBuilder sb = new StringBuilder("AppAlphas(opaque=");
        sb.append(f);
        sb.append(", alphaL=");
        sb.append(f2);
        sb.append(", alphaM=");
        sb.append(f3);
        sb.append(", alphaS=");
        sb.append(f4);
        sb.append(", alphaXS=");
        sb.append(f5);
        sb.append(", alphaXXS=");
        sb.append(f6);
        sb.append(")");
        return sb.toString();
    }

}
