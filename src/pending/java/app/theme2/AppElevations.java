/*
 * Holds three elevation values for the Elevations interface. The no-argument constructor copies
 * them from static fields of ElevationDefaults, so every instance carries the same values unless
 * those fields change. Only elevationL has a getter.
 */
package app.theme2;

import density.DpValues;
import hashing.FloatHashes;
import strings.QueryStringUtils;
import themes.ElevationDefaults;
import themes.Elevations;

public final class AppElevations implements Elevations {
    public final float elevationL;
    public final float elevationM;
    public final float elevationS;

    public AppElevations() {
        ElevationDefaults defaults = Elevations.DEFAULTS;
        // Each getClass() result is unused, but the call throws NullPointerException if
        // Elevations.DEFAULTS is null, which aborts construction.
        defaults.getClass();
        float elevationL = ElevationDefaults.elevationL;
        defaults.getClass();
        float elevationM = ElevationDefaults.elevationM;
        defaults.getClass();
        float elevationS = ElevationDefaults.elevationS;
        this.elevationL = elevationL;
        this.elevationM = elevationM;
        this.elevationS = elevationS;
    }

    @Override
    public float getElevationL() {
        return this.elevationL;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppElevations)) {
            return false;
        }
        AppElevations appElevations = (AppElevations) obj;
        // Compares each pair with DpValues.equal and returns false at the first mismatch.
        return DpValues.equal(this.elevationL, appElevations.elevationL) && DpValues.equal(this.elevationM, appElevations.elevationM) && DpValues.equal(this.elevationS, appElevations.elevationS);
    }

    public int hashCode() {
        // Float.hashCode(elevationL) times 31 seeds the hash, elevationM is folded in through
        // FloatHashes.combine, and elevationS's hash is added last.
        return Float.hashCode(this.elevationS) + FloatHashes.combine(this.elevationM, Float.hashCode(this.elevationL) * 31, 31);
    }

    public String toString() {
        float elevationL = this.elevationL;
        float elevationM = this.elevationM;
        float elevationS = this.elevationS;
        String elevationLText = DpValues.format(elevationL);
        String elevationMText = DpValues.format(elevationM);
        String elevationSText = DpValues.format(elevationS);
        StringBuilder builder = QueryStringUtils.builderOf("AppElevations(elevationL=", elevationLText, ", elevationM=", elevationMText, ", elevationS=");
        return QueryStringUtils.finish(builder, elevationSText, ")");
    }
}
