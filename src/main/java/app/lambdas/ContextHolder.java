/*
 * Holds one non-null Context in a final field for later use.
 */
package app.lambdas;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(final @NonNull Context context) {
        this.context = context;
    }
}
