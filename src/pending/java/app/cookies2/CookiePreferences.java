/*
 * Backs the Storage interface with one SharedPreferences file, opened once at construction under a
 * fixed name.
 */
package app.cookies2;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.Storage;

public final class CookiePreferences implements Storage {
    public final SharedPreferences prefs;

    public CookiePreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        this.prefs = context.getSharedPreferences("com.melvinia.beacon.cookie_prefs", 0);
    }
}
