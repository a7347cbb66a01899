/*
 * Clears chat state in a fixed order: it resets the database, clears every stored preference, then
 * calls the reset callback.
 */
package app.chat3

import app.data.AppStorage
import app.data.ChatDatastoreImpl
import app.lambdas.MultipartFactory
import com.melvinia.beacon.internal.data.local.db.ChatDatabase

class ChatDataResetter(
    val settingsHolder: AppStorage,
    val database: ChatDatabase,
    val resetCallback: MultipartFactory
) {

    suspend fun resetChatData() {
        // The database is reset before the cast below. If settingsHolder is not a
        // ChatDatastoreImpl, the cast throws with the database already cleared, and the callback
        // never runs.
        database.reset()
        (settingsHolder as ChatDatastoreImpl).preferences
            .edit()
            .clear()
            .commit()
        resetCallback.onReset()
    }
}
