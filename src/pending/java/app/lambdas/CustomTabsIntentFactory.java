/*
 * Builds one Custom Tabs intent on construction. The intent is tinted with the toolbar color, set
 * to start in a new task, and given the app's package as referrer.
 */
package app.lambdas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import browser.BuiltCustomTabs;
import tabs.TabIntentBuilder;

public final class CustomTabsIntentFactory {
    public final Context context;
    public final BuiltCustomTabs customTabsIntent;

    public CustomTabsIntentFactory(
            final @NonNull Context context, final @NonNull BeaconColors colors) {
        this.context = context;
        final TabIntentBuilder builder = new TabIntentBuilder();
        // colors must be a ToolbarColors or the cast throws; OR-ing forces full alpha, so
        // 0x00336699 becomes 0xff336699.
        final int toolbarColor = ((ToolbarColors) colors).color | 0xff000000;
        final Bundle colorScheme = new Bundle();
        colorScheme.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        builder.colorSchemeParams = colorScheme;
        final BuiltCustomTabs customTabsIntent = builder.build();
        // setFlags replaces any flags the builder set; a new task is needed when context is not an
        // activity.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("2//" + context.getPackageName()));
        this.customTabsIntent = customTabsIntent;
    }
}
