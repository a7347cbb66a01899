/*
 * Vertical alignment whose align throws for every input, so callers may not invoke it directly.
 */
package com.evberio.shared.library.seti.component;

public final class LayoutHelper implements androidx.compose.ui.Alignment.Vertical {
    @Override
    public final int align(int size, int space) {
        throw new IllegalStateException("Auto vertical alignment cannot be used directly");
    }
}
