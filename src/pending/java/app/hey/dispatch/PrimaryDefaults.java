/*
 * Holds one s2_2 built at class load around DefaultsFactory index 0, shared by all readers.
 */
package app.hey.dispatch;

import androidx.compose.runtime.s2_2;

public abstract class PrimaryDefaults {
    public static final s2_2 state;

    static {
        DefaultsFactory factory = new DefaultsFactory(0);
        state = new s2_2(factory);
    }
}
