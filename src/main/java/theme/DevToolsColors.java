package theme;

/** The two colours of the dashed border that dev tools draw around web views (ARGB). */
public final class DevToolsColors {
    public static final int dashColor = 0xFFE91E63;
    public static final int gapColor = 0xFFFFEB3B;

    private DevToolsColors() {
    }
}
