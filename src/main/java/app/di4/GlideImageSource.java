/*
 * Holds a Context fixed at construction and a mutable Uri that starts as null, and looks up its
 * Koin instance from GlobalContext on every getKoin call.
 */
package app.di4;

import android.content.Context;
import android.net.Uri;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class GlideImageSource implements KoinComponent {
    public final Context context;

    public Uri uri;

    public GlideImageSource(Context context) {
        this.context = context;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
