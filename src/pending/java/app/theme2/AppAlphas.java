/*
 * Holds five graded alpha levels and a calendar background alpha as immutable floats. The Alphas
 * interface is served through five getters, and calendarMaybeBackground has no getter, so it is
 * read as a public field. Besides the six stored values, equals, hashCode and toString each also
 * take in two constants, so those constants appear in every comparison and string without being
 * stored.
 */
package app.theme2;

import hashing.FloatHashes;
import themes.Alphas;

public final class AppAlphas implements Alphas {
    public final float alphaL;
    public final float alphaM;
    public final float alphaS;
    public final float alphaXS;
    public final float alphaXXS;
    public final float calendarMaybeBackground;

    /**
     * Stores the six arguments unchanged with no range check, so values outside 0 to 1 are kept as
     * given. AppTheme builds its two fixed sets through this constructor.
     */
    public AppAlphas(float alphaL, float alphaM, float alphaS, float alphaXS, float alphaXXS, float calendarMaybeBackground) {
        this.alphaL = alphaL;
        this.alphaM = alphaM;
        this.alphaS = alphaS;
        this.alphaXS = alphaXS;
        this.alphaXXS = alphaXXS;
        this.calendarMaybeBackground = calendarMaybeBackground;
    }

    @Override
    public float getAlphaXS() {
        return this.alphaXS;
    }

    @Override
    public float getAlphaM() {
        return this.alphaM;
    }

    @Override
    public float getAlphaL() {
        return this.alphaL;
    }

    @Override
    public float getAlphaXXS() {
        return this.alphaXXS;
    }

    @Override
    public float getAlphaS() {
        return this.alphaS;
    }

    /**
     * Uses Float.compare rather than ==, so a NaN field equals NaN and 0.0f differs from -0.0f.
     * The two constant comparisons always hold, which leaves the six fields to decide the result.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppAlphas)) {
            return false;
        }
        AppAlphas appAlphas = (AppAlphas) obj;
        // opaque (1.0) and alphaXL (0.85) are fixed values shared by every instance
        return Float.compare(1.0f, 1.0f) == 0 && Float.compare(0.85f, 0.85f) == 0 && Float.compare(this.alphaL, appAlphas.alphaL) == 0 && Float.compare(this.alphaM, appAlphas.alphaM) == 0 && Float.compare(this.alphaS, appAlphas.alphaS) == 0 && Float.compare(this.alphaXS, appAlphas.alphaXS) == 0 && Float.compare(this.alphaXXS, appAlphas.alphaXXS) == 0 && Float.compare(this.calendarMaybeBackground, appAlphas.calendarMaybeBackground) == 0;
    }

    public int hashCode() {
        // Seeds the hash from the two constants: Float.hashCode(1.0f) times 31 first, then 0.85f
        // through FloatHashes.combine. It then folds in the fields in declaration order, value
        // first, and adds calendarMaybeBackground's hash last without combining.
        int hash = FloatHashes.combine(0.85f, Float.hashCode(1.0f) * 31, 31);
        hash = FloatHashes.combine(this.alphaL, hash, 31);
        hash = FloatHashes.combine(this.alphaM, hash, 31);
        hash = FloatHashes.combine(this.alphaS, hash, 31);
        hash = FloatHashes.combine(this.alphaXS, hash, 31);
        hash = FloatHashes.combine(this.alphaXXS, hash, 31);
        return Float.hashCode(this.calendarMaybeBackground) + hash;
    }

    public String toString() {
        return "AppAlphas(opaque=1.0, alphaXL=0.85, alphaL=" + this.alphaL + ", alphaM=" + this.alphaM + ", alphaS=" + this.alphaS + ", alphaXS=" + this.alphaXS
                + ", alphaXXS=" + this.alphaXXS + ", calendarMaybeBackground=" + this.calendarMaybeBackground + ")";
    }
}
