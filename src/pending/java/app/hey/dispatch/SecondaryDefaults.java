/*
 * Holds one s2_2 built at class load around DefaultsFactory index 1, shared by all readers.
 */
package app.hey.dispatch;

import androidx.compose.runtime.s2_2;

public abstract class SecondaryDefaults {
    public static final s2_2 state;

    static {
        DefaultsFactory factory = new DefaultsFactory(1);
        state = new s2_2(factory);
    }
}
