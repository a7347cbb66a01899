/*
 * Orders g0_2 items by their keys. compare takes each item's key, maps both keys through the a1_2
 * in b with d, and passes the two mapped values to x1_2.l, whose result it returns unchanged. The
 * variant in a is fixed at construction and only decides which item's value goes first.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.datastore.preferences.protobuf.x1_2;

import java.util.Comparator;

// Compares items by the value the key mapper gives their keys; variants 0 and 1 ascend, the others descend.
public final class u_2 implements Comparator {
    public final int a;
    public final a1_2 b;

    public u_2(a1_2 keyMapper, int variant) {
        a = variant;
        b = keyMapper;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Cases 0 and 1 run the same code. Case 2 and default run the same code, and default also
        // catches every variant above 2. Those two reversed cases hand second's value to x1_2.l
        // before first's.
        switch (a) {
            case 0:
                {
                    Object key = ((g0_2) first).getKey();
                    a1_2 keyMapper = this.b;
                    return x1_2.l(keyMapper.d(key), keyMapper.d(((g0_2) second).getKey()));
                }
            case 1:
                {
                    Object key = ((g0_2) first).getKey();
                    a1_2 keyMapper = this.b;
                    return x1_2.l(keyMapper.d(key), keyMapper.d(((g0_2) second).getKey()));
                }
            case 2:
                {
                    Object key = ((g0_2) second).getKey();
                    a1_2 keyMapper = this.b;
                    return x1_2.l(keyMapper.d(key), keyMapper.d(((g0_2) first).getKey()));
                }
            default:
                {
                    Object key = ((g0_2) second).getKey();
                    a1_2 keyMapper = this.b;
                    return x1_2.l(keyMapper.d(key), keyMapper.d(((g0_2) first).getKey()));
                }
        }
    }
}
