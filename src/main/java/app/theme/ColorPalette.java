/*
 * Holds seven shared color constants, each built once by ColorKt.Color from a fixed long when the
 * class initializes; AppColors copies them into its fields.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {
    public static final long backgroundColor = ColorKt.Color(4280955194L);

    public static final long verboseColor = ColorKt.Color(4290621347L);

    public static final long errorColor = ColorKt.Color(4293819767L);

    public static final long warningColor = ColorKt.Color(4292901677L);

    public static final long primaryColor = ColorKt.Color(4293971781L);

    public static final long secondaryColor = ColorKt.Color(4278241363L);

    public static final long tertiaryColor = ColorKt.Color(4278235391L);
}
