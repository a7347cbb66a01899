/*
 * Holds three elevation values for the Elevations interface, each copied at construction from the
 * static field of the same name on ElevationValues. equals compares them with
 * LogFormatter.equalDp, and hashCode and toString cover the same three fields in the same order.
 */
package app.theme;

import hashing.HashCombiner;
import strings.StringConcat;
import themes.ElevationValues;
import themes.Elevations;
import ui.density.LogFormatter;

public final class AppElevations implements Elevations {
    public final float elevationL;

    /**
     * @return the elevationL value.
     */
    @Override
    public final float getElevationL() {
        return this.elevationL;
    }
    /**
     * elevationM and elevationS have no getter here and are reachable only as public fields.
     */
    public final float elevationM;
    public final float elevationS;

    public AppElevations() {
        ElevationValues companion = Elevations.values;

        this.elevationL = ElevationValues.elevationL;
        this.elevationM = ElevationValues.elevationM;
        this.elevationS = ElevationValues.elevationS;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppElevations)) return false;
        AppElevations appElevations = (AppElevations) obj;
        return LogFormatter.equalDp(this.elevationL, appElevations.elevationL) && LogFormatter.equalDp(this.elevationM, appElevations.elevationM) && LogFormatter.equalDp(this.elevationS, appElevations.elevationS);
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(elevationL) times 31 and elevationM go through HashCombiner.combine with
        // 31, and then Float.hashCode(elevationS) is added.
        return Float.hashCode(this.elevationS) + HashCombiner.combine(this.elevationM, Float.hashCode(this.elevationL) * 31, 31);
    }

    @Override
    public final String toString() {
        String elevationLText = LogFormatter.toStringImpl(this.elevationL);
        String elevationMText = LogFormatter.toStringImpl(this.elevationM);
        String elevationSText = LogFormatter.toStringImpl(this.elevationS);
        // Produces AppElevations(elevationL=..., elevationM=..., elevationS=...), with each value
        // as LogFormatter.toStringImpl renders it.
        StringBuilder builder = StringConcat.start("AppElevations(elevationL=", elevationLText, ", elevationM=", elevationMText, ", elevationS=");
        return StringConcat.finish(builder, elevationSText, ")");
    }

}
