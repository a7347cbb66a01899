/*
 * Writes a plain value into the preferences file named persistent, deletes through
 * EncryptedPrefsProvider, and checks that the value is gone. commit writes synchronously, so the
 * file holds the value before the delete runs.
 */
package com.evberio.shared.library.prefs.sharedpreferences

import android.content.Context
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EncryptedPrefsProviderTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun deleteRemovesStoredPrefsEvenWhenTheKeyStoreFails() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("persistent", Context.MODE_PRIVATE).edit().putString("token", "abc").commit()
        EncryptedPrefsProvider(context, "persistent").deleteEncryptedSharedPreferences()
        assertFalse(context.getSharedPreferences("persistent", Context.MODE_PRIVATE).contains("token"))
    }
}
