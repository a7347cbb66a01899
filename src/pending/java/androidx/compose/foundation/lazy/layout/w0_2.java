/*
 * Provides one-argument callbacks that both work on the b0_2 that x0_2's producer o returns at
 * call time, so they see the item count as it is then. Variant 0 checks an index against that
 * count and hands a LazyLayoutSemanticsModifierNode block for it to kotlinx.coroutines.y_2.y. The
 * other variant looks up a key's index.
 */
package androidx.compose.foundation.lazy.layout;

public final class w0_2 implements oe.ActionFunction {
    public final int a;
    public final x0_2 b;

    public w0_2(x0_2 lazyLayoutState, int variant) {
        a = variant;
        b = lazyLayoutState;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (a) {
            case 0:
                {
                    int intValue = (Integer) argument;
                    x0_2 lazyLayoutState = this.b;
                    b0_2 chatMessageRepository = (b0_2) lazyLayoutState.o.invoke();
                    // Valid indices are 0 to getItemCount() - 1. With 5 items, both -1 and 5 reach
                    // f1.Failures.fail, with a message naming the index and the count 5.
                    if (intValue < 0 || intValue >= chatMessageRepository.getItemCount()) {
                        f1.Failures.fail(B.BeaconStrings.buildMessage(intValue, "Can't scroll to index ", ", it is out of bounds [0, ")
                                .append(chatMessageRepository.getItemCount()).append(')').toString());
                    }
                    kotlinx.coroutines.y_2.y(lazyLayoutState.A0(), null, null,
                            new LazyLayoutSemanticsModifierNode$updateCachedSemanticsValues$3$2(lazyLayoutState, intValue, null), 3);
                    return Boolean.TRUE;
                }
            default:
                {
                    // Index of the item whose key equals the argument, or -1.
                    b0_2 chatMessageRepository = (b0_2) this.b.o.invoke();
                    int itemCount = chatMessageRepository.getItemCount();
                    int i = 0;
                    // Indices are checked in ascending order and the first equal key ends the
                    // loop, so a duplicated key yields its lowest index. Zero items give -1 at
                    // once.
                    while (true) {
                        if (i < itemCount) {
                            if (!chatMessageRepository.getKey(i).equals(argument)) {
                                i++;
                                continue;
                            }
                        } else {
                            i = -1;
                        }
                        return i;
                    }
                }
        }
    }
}
