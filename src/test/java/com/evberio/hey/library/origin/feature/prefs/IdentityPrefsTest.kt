/*
 * Checks IdentityPrefs taken from a Koin scope that has the identity qualifier and is keyed by an
 * identity id. Tokens written for one id must be read back by a new scope for the same id, another
 * id must start empty, and the raw access token must not appear in that identity's prefs file.
 */
package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import com.evberio.heyshared.library.models.auth.AuthResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentityPrefsTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * getOrCreateScope reuses a scope that is still open for the id, which is why the test closes
     * scope 1 before it reads the tokens back.
     */
    private fun prefsOf(scopeId: String) =
        GlobalContext.get().getOrCreateScope(scopeId, named("identity")).get<IdentityPrefs>()

    @Test
    fun tokensAreKeptEncryptedPerIdentity() {
        val tokens = AuthResponse("access-1", "refresh-1", listOf("filtered_account_id=7"))
        prefsOf("1").authentication = tokens
        // Closing the scope makes the next prefsOf("1") build a new IdentityPrefs, which has to
        // read the tokens from storage.
        GlobalContext.get().getScope("1").close()

        // A new scope for the same identity reads the stored session back; another starts empty.
        assertEquals(tokens, prefsOf("1").authentication)
        assertEquals(AuthResponse(), prefsOf("2").authentication)

        val file = RuntimeEnvironment.getApplication().getSharedPreferences("identity_1", Context.MODE_PRIVATE)
        // Every stored value is turned into a string and searched, so the check holds whatever key
        // names the prefs use.
        assertFalse(file.all.values.any { it.toString().contains("access-1") })
    }
}
