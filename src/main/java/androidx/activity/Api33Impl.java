/*
 * Static wrappers around Android API 33 calls, each a one-line delegation to a platform flag
 * factory, builder, layout constructor or cast. Callers get package-info flags, line-break and
 * editor-bounds builders and boring-text layouts, and can pass listener or callback objects typed
 * as Object through the cast helpers.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class Api33Impl {

    public static PackageManager.PackageInfoFlags noPackageInfoFlags() {
        // Builds flags from 0, so no optional bits are set.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ApplicationInfoFlags metaDataApplicationInfoFlags() {
        // Builds flags from the fixed bit value 128, with no other bits set.
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static void getPackageInfo(PackageManager manager, String id, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        // The returned PackageInfo is discarded, so the only observable outcome is whether
        // NameNotFoundException is thrown for the id.
        manager.getPackageInfo(id, flags);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static BoringLayout.Metrics isBoring(CharSequence str, TextPaint paint, TextDirectionHeuristic heuristic) {
        // The true argument turns on fallback line spacing; the result is null when the text
        // cannot be laid out as a single boring line.
        return android.text.BoringLayout.isBoring(str, paint, heuristic, true, null);
    }

    public static BoringLayout newBoringLayout(CharSequence str, TextPaint paint, int width, Layout.Alignment align, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizeWidth) {
        // Spacing multiplier 1.0 and extra 0.0 leave line height unchanged; the final true enables
        // fallback line spacing, matching isBoring above.
        return new BoringLayout(str, paint, width, align, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizeWidth, true);
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityServicesStateChangeListener(Object listener) {
        // Plain cast: an object of the wrong type throws ClassCastException, while null passes
        // through as null.
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }

    public static android.view.inputmethod.EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static android.window.OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
        // Same cast behavior as the accessibility listener helper.
        return (android.window.OnBackInvokedCallback) callback;
    }
}
