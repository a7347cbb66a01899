/*
 * Builds a table from KVariance ordinal to switch case number: INVARIANT maps to 1, IN to 2 and
 * OUT to 3, and any other slot stays 0.
 */
package reflect.variance;

import kotlin.reflect.KVariance;

public abstract class VarianceMapping {
    // Switch indices for KVariance constants, indexed by ordinal.
    public static final int[] $SwitchMap$kotlin$reflect$KVariance;

    static {
        int[] ordinals = new int[KVariance.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves only its slot at 0.
        try {
            ordinals[KVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[KVariance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[KVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$kotlin$reflect$KVariance = ordinals;
    }
}
