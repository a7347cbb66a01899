/*
 * Extends b0_2 with a single getter, getOnBackPressedDispatcher, returning an x_2.
 */
package androidx.activity;

import androidx.lifecycle.b0_2;

public interface z_2 extends b0_2 {
    x_2 getOnBackPressedDispatcher();
}
