/*
 * Adapts composable content to a two-argument callback. invoke casts the composer, checks only
 * that the second argument is a non-null Integer, and calls k_2.c with the content, the composer
 * and y_2.C(7).
 */
package androidx.compose.foundation.lazy.layout;

import kotlin.Unit;

public final class z0_2 implements oe.PairFunction {
    public final androidx.compose.runtime.internal.a_2 a;

    public z0_2(androidx.compose.runtime.internal.a_2 content, int ignored) {
        a = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
        ((Integer) changedObject).getClass();
        int flags = androidx.compose.runtime.y_2.C(7);
        k_2.c(a, composer, flags);
        return Unit.INSTANCE;
    }
}
