package app.di4;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.d_2;
import container.AppConfig;
import injection.KoinComponent;

public final class GlideImageSource implements KoinComponent {
    public final Context context;

    /**
     * uri starts null and is assigned by callers. Only context is fixed at construction.
     */
    public Uri uri;

    public GlideImageSource(Context context) {
        this.context = context;
    }

    @Override
    public final AppConfig getKoin() {
        return d_2.q();
    }
}
