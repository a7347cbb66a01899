/*
 * A colour entry that acts as a spacer, with one shared instance built when the class loads.
 */
package com.evberio.hey.library.origin.feature.stickies.sticky;

public final class StickyColorSpacer extends StickyColor {

    public static final StickyColorSpacer instance;
    static {
        StickyColorSpacer spacer = new StickyColorSpacer(-443322L);
        instance = spacer;
    }

    public StickyColorSpacer(long j) {
        super(j);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Every StickyColorSpacer equals every other one whatever its color value, which agrees
        // with the constant hashCode and the fixed toString.
        if (!(object instanceof StickyColorSpacer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1807190788;
    }

    @Override
    public final String toString() {
        return "Spacer";
    }
}
