/*
 * Declares five static holders, for colors, typography, dimensions, elevations and alphas.
 * ProvideAppTheme builds a new theme object for each holder, pairs each with its holder through a,
 * and passes the five pairs, along with a cached wrapper around the content, to
 * androidx.compose.runtime.y_2.b.
 */
package app.theme;

import androidx.appcompat.widget.y_2;
import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.s1_2;
import androidx.compose.runtime.s2_2;
import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.z0_2;
import compose.runtime.util.ComposeInternalsKt;
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerComposableLambda;
import devtools.settings.EnvironmentProvider;

public abstract class AppTheme {
    /**
     * Each holder gets an EnvironmentProvider with its own number, 3 through 7; only colors is a
     * c0_2, while the other four are s2_2.
     */
    public static final c0_2 colors = new c0_2(
            new EnvironmentProvider(3)
    );
    public static final s2_2 typography = new s2_2(
            new EnvironmentProvider(4)
    );
    public static final s2_2 dimensions = new s2_2(
            new EnvironmentProvider(5)
    );
    public static final s2_2 elevations = new s2_2(
            new EnvironmentProvider(6)
    );
    public static final s2_2 alphas = new s2_2(
            new EnvironmentProvider(7)
    );

    /**
     * Provides the app's colors, typography, dimensions, elevations and alphas to the given content.
     */
    public static final void ProvideAppTheme(a_2 content, m_2 composer, final int i) {
        // The cast requires composer to be an r_2; any other m_2 throws ClassCastException.
        r_2 composerImpl = (r_2) composer;
        composerImpl.Y(-1848272322);
        // The second argument is false only when the two low bits of i are exactly 2: i = 2 or 6
        // gives false, while i = 0, 1 or 3 gives true.
        if (composerImpl.N(i & 1, (i & 3) != 2)) {
            y_2[] providedValues = new y_2[5];
            AppColors appColors = new AppColors();
            providedValues[0] = colors.a(appColors);

            AttachmentSelected attachmentSelected = new AttachmentSelected();
            providedValues[1] = typography.a(attachmentSelected);

            // Read through the composer each time this branch runs, then handed to the new
            // AppDimensions.
            long minTouchTargetSize = ((c2_2) composerImpl.j(z0_2.s)).d();
            AppDimensions appDimensions = new AppDimensions(minTouchTargetSize);
            providedValues[2] = dimensions.a(appDimensions);

            AppElevations appElevations = new AppElevations();
            providedValues[3] = elevations.a(appElevations);

            AppAlphas appAlphas = new AppAlphas();
            providedValues[4] = alphas.a(appAlphas);

            androidx.compose.runtime.y_2.b(providedValues,
                    ComposeInternalsKt.rememberCachedHolder(1241542398, new PickerComposableLambda(content, 2), composerImpl),
                    composerImpl, 56);
        } else
            composerImpl.Q();

        s1_2 scope = composerImpl.r();
        if (scope == null) return;
        // When r returns a non-null scope, a new PickerComposableLambda holding content and the
        // original i is stored in its d field.
        scope.d = new PickerComposableLambda(content, i, 3);
    }
}
