package app.theme;

import androidx.compose.ui.graphics.x_2;

/**
 * Shared raw color values. AppColors copies each into its own long fields when an instance is
 * built.
 */
public abstract class ColorPalette {
    public static final long backgroundColor = x_2.d(4280955194L);

    public static final long verboseColor = x_2.d(4290621347L);

    public static final long errorColor = x_2.d(4293819767L);

    public static final long warningColor = x_2.d(4292901677L);

    public static final long primaryColor = x_2.d(4293971781L);

    public static final long secondaryColor = x_2.d(4278241363L);

    public static final long tertiaryColor = x_2.d(4278235391L);
}
