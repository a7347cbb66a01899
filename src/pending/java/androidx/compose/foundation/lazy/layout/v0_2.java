/*
 * Produces one value each time invoke runs. Variants 0 and 1 read f() or c() from the p of an x0_2
 * target, and variant 2 returns p.e() minus p.b() as a float. Any other variant reads a producer
 * out of an a1_2 state, calls it and casts the result to b0_2.
 */
package androidx.compose.foundation.lazy.layout;

public final class v0_2 implements oe.Producer {
    public final int a;
    public final Object b;

    public v0_2(Object target, int variant) {
        a = variant;
        b = target;
    }

    @Override
    public final Object invoke() {
        int variant = this.a;
        Object target = this.b;
        switch (variant) {
            case 0:
                return ((x0_2) target).p.f();
            case 1:
                return ((x0_2) target).p.c();
            case 2:
                {
                    x0_2 lazyLayoutState = (x0_2) target;
                    return (float) (lazyLayoutState.p.e() - lazyLayoutState.p.b());
                }
            default:
                return (b0_2) ((oe.Producer) ((androidx.compose.runtime.a1_2) target).getValue()).invoke();
        }
    }
}
