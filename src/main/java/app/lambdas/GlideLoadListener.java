/*
 * Bridges an image request's outcome to plain callbacks: a ready resource runs onSuccess, and a
 * failed load runs onFailure when one was given. Neither callback changes how the request itself
 * completes.
 */
package app.lambdas;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Turns image load results into Function0<Unit> calls. onSuccess is required; onFailure is optional.
 */
public final class GlideLoadListener implements RequestListener<Drawable> {
    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onFailure;

    public GlideLoadListener(final @NonNull Function0<Unit> onSuccess,
                             final @Nullable Function0<Unit> onFailure,
                             final @Nullable Function0<Unit> onReady) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;

        // invoked once, right away, and not kept
        if (onReady != null) {
            onReady.invoke();
        }
    }

    @Override
    public final boolean onResourceReady(@NonNull final Drawable resource, @NonNull final Object model, final Target<Drawable> target,
                                         @NonNull final DataSource dataSource, final boolean isFirstResource) {
        onSuccess.invoke();
        // Returning false lets the request go on to set the drawable on its target, so this
        // callback only observes the result.
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable final GlideException e, @Nullable final Object model, @NonNull final Target<Drawable> target,
                                      final boolean isFirstResource) {
        // A null onFailure makes a failed load a no-op here.
        final Function0<Unit> onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke();
        }
        // False again leaves failure handling, such as showing an error drawable, to the request
        // and its target.
        return false;
    }
}
