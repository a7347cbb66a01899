package com.evberio.hey.library.origin.feature.prefs;

import com.evberio.heyshared.library.models.auth.AuthResponse;
import com.evberio.heyshared.library.models.auth.Identity;

/** One identity's stored session: its tokens and its identity, kept per identity scope. */
public interface IdentityPrefs {
    AuthResponse getAuthentication();

    void setAuthentication(AuthResponse value);

    Identity getIdentity();

    void setIdentity(Identity identity);

    /** Forgets the stored session. */
    void close();
}
