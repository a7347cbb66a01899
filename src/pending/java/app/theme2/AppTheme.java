/*
 * Declares five static holders, one built on c0_2 and four on s2_2, each from a DependencyFactory
 * numbered 3 through 7. ProvideAppTheme builds a bit mask over its three parameters and may
 * replace appColors and appAlphas with built-in sets when defaultFlags asks for that. It then
 * pairs each holder with a value and passes the five pairs, together with the wrapped content, to
 * androidx.compose.runtime.y_2.b.
 */
package app.theme2;

import androidx.appcompat.widget.y_2;
import androidx.compose.foundation.h_2;
import androidx.compose.foundation.lazy.layout.k0_2;
import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.s1_2;
import androidx.compose.runtime.s2_2;
import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.z0_2;
import androidx.datastore.preferences.protobuf.x1_2;
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerComposableLambda;
import compose.runtime.util.ComposeInternalsKt;
import app.bridge.dialog.DependencyFactory;

public abstract class AppTheme {
    public static final c0_2 LocalAppColors = new c0_2(new DependencyFactory(3));
    public static final s2_2 LocalAppTypography = new s2_2(new DependencyFactory(4));
    public static final s2_2 LocalAppDimensions = new s2_2(new DependencyFactory(5));
    public static final s2_2 LocalAppElevations = new s2_2(new DependencyFactory(6));
    public static final s2_2 LocalAppAlphas = new s2_2(new DependencyFactory(7));

    public static final void ProvideAppTheme(AppColors appColors, AppAlphas appAlphas, final a_2 content, m_2 composer, final int changed, final int defaultFlags) {
        r_2 composerImpl = (r_2) composer;
        composerImpl.Y(1888249973);
        int dirty;
        // Each parameter owns a pair of bits in changed: mask 6 for appColors, 0x30 for appAlphas
        // and 0x180 for content. A pair the caller leaves zero is filled here. appColors gets 4
        // when its defaultFlags bit is clear and composerImpl.f accepts it, otherwise 2. appAlphas
        // gets 32 or 16 in the same way, and content gets 256 or 128 from composerImpl.h.
        if ((changed & 6) == 0) {
            dirty = ((defaultFlags & 1) == 0 && composerImpl.f(appColors) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= (defaultFlags & 2) == 0 && composerImpl.f(appAlphas) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        // (dirty & 0x93) != 146 is false only when bit 0 of dirty is clear and the bits with
        // values 2, 16 and 128 are set. For example, changed = 0 with f, f and h all returning
        // false gives dirty = 2 | 16 | 128 = 146.
        if (composerImpl.N(dirty & 1, (dirty & 0x93) != 146)) {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.Q();
            } else {
                // With bit 1 of defaultFlags set, the passed appColors is discarded in favour of
                // x1_2.B(), and x1_2.n() takes its place when h_2.n(composerImpl) holds.
                if ((defaultFlags & 1) != 0) {
                    appColors = x1_2.B();
                    AppColors darkColors = x1_2.n();
                    if (h_2.n(composerImpl)) {
                        appColors = darkColors;
                    }
                }
                // Two fixed alpha sets, used when bit 2 of defaultFlags is set. For example, alphaL
                // is 0.5 in the light set and 0.6 in the dark set, and calendarMaybeBackground is
                // 0.25 versus 0.3.
                AppAlphas lightAlphas = new AppAlphas(0.5f, 0.3f, 0.13f, 0.07f, 0.04f, 0.25f);
                AppAlphas darkAlphas = new AppAlphas(0.6f, 0.2f, 0.18f, 0.09f, 0.06f, 0.3f);
                // Both alpha sets are built on every pass through this branch, and only the flag
                // decides whether one of them replaces the passed appAlphas.
                if ((defaultFlags & 2) != 0) {
                    appAlphas = h_2.n(composerImpl) ? darkAlphas : lightAlphas;
                }
            }
            composerImpl.q();
            // Typography, dimensions and elevations are new objects on every pass, while colors
            // and alphas are the parameters as resolved above.
            y_2[] providedValues = new y_2[5];
            providedValues[0] = LocalAppColors.a(appColors);
            providedValues[1] = LocalAppTypography.a(new AppTypography());
            providedValues[2] = LocalAppDimensions.a(new AppDimensions(((c2_2) composerImpl.j(z0_2.s)).d()));
            providedValues[3] = LocalAppElevations.a(new AppElevations());
            providedValues[4] = LocalAppAlphas.a(appAlphas);
            androidx.compose.runtime.y_2.b(providedValues, ComposeInternalsKt.rememberCachedHolder(-1963750091, new PickerComposableLambda(content, 5), composerImpl), composerImpl, 56);
        } else {
            composerImpl.Q();
        }
        // When a scope is returned, the object stored in its d field captures appColors and
        // appAlphas after the default resolution, not the caller's originals, along with content,
        // changed and defaultFlags.
        s1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new k0_2(appColors, appAlphas, content, changed, defaultFlags, 4);
        }
    }
}
