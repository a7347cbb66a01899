/*
 * Holds one non-null Context in a final field for later use.
 */
package app.lambdas;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ContextWrapper2 {
    public final Context context;

    public ContextWrapper2(final @NonNull Context context) {
        this.context = context;
    }
}
