/*
 * Builds a lookup table from StickyMoveDirection ordinals to case numbers, TO_FRONT to 1 and
 * TO_BACK to 2, for switching on a direction.
 */
package com.evberio.hey.library.origin.feature.stickies.actions;

public abstract class StickyMoveDirectionMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$stickies$actions$StickyMoveDirection;

    static {
        int[] _arr = new int[StickyMoveDirection.values().length];
        // Each entry is guarded on its own, so a constant missing at run time leaves its slot at 0
        // instead of failing the class load.
        try {
            _arr[StickyMoveDirection.TO_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            _arr[StickyMoveDirection.TO_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$basecamp$hey$library$origin$feature$stickies$actions$StickyMoveDirection = _arr;
    }
}
