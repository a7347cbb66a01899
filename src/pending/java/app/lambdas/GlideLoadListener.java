package app.lambdas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import functions.Producer;
import image.ImageRequestListener;

/**
 * Turns image load results into Producer calls. onSuccess is required; onFailure is optional.
 */
public final class GlideLoadListener implements ImageRequestListener {
    public final Producer onSuccess;
    public final Producer onFailure;

    public GlideLoadListener(final @NonNull Producer onSuccess,
                             final @Nullable Producer onFailure,
                             final @Nullable Producer onReady) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;

        // invoked once, right away, and not kept
        if (onReady != null) {
            onReady.invoke();
        }
    }

    @Override
    public final void onResourceReady(final Object resource) {
        // The loaded resource is ignored, so onSuccess gets no argument.
        onSuccess.invoke();
    }

    @Override
    public final void onLoadFailed(final GlideException e) {
        // With no failure callback the failure is dropped, and the exception is never passed on.
        final Producer onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke();
        }
    }
}
