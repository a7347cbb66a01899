/*
 * Carries a single PersistentPrefs reference, fixed by the constructor in a public final field.
 */
package com.evberio.hey.library.origin.helpers;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;

public final class PrefsHolder {
    public final PersistentPrefs prefs;

    public PrefsHolder(PersistentPrefs prefs) {
        this.prefs = prefs;
    }
}
