/*
 * Holds the primitive-to-array type map keyed by PrimitiveType and the reverse array-to-primitive
 * map that PrimitiveTypeMapper builds.
 */
package app.deferred;

import java.util.EnumMap;
import java.util.HashMap;

public final class PrimitiveTypeMaps {
    public final HashMap arrayToPrimitive;
    public final EnumMap primitiveToArray;

    public PrimitiveTypeMaps(EnumMap primitiveToArray, HashMap primitiveKotlinTypes, HashMap arrayToPrimitive) {
        this.primitiveToArray = primitiveToArray;
        this.arrayToPrimitive = arrayToPrimitive;
    }
}
