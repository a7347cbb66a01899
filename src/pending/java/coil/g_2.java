/*
 * Holds the application context of the given context, the shared RequestDefaults value from
 * coil.util.d_2, and a fresh coil.util.g_2.
 */
package coil;

import android.content.Context;

import request.RequestDefaults;

public final class g_2 {
    public final Context a;
    public final RequestDefaults b;
    public final coil.util.g_2 c;

    public g_2(Context context) {
        this.a = context.getApplicationContext();
        this.b = coil.util.d_2.a;
        this.c = new coil.util.g_2();
    }
}
