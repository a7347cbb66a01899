/*
 * Deferred producer for one PrimitiveType: kind 0 calls
 * PrimitiveType.accessor$PrimitiveType$lambda0 on it, any other kind lambda1, recomputing on every
 * invoke with no caching.
 */
package app.deferred;

import functions.Producer;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class PrimitiveTypeAccessor implements Producer {
    public final int kind;
    public final PrimitiveType type;

    public PrimitiveTypeAccessor(PrimitiveType type, int kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PrimitiveType.accessor$PrimitiveType$lambda0(type);
            default:
                return PrimitiveType.accessor$PrimitiveType$lambda1(type);
        }
    }
}
