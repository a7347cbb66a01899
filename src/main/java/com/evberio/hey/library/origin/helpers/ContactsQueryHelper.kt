/*
 * Searches the device's email contacts for rows whose display name or address contains a filter,
 * and publishes the matches through the contacts LiveData. The query runs on a coroutine in the IO
 * dispatcher, and results are posted with postValue. A later query may finish before an earlier
 * one, in which case the older list is posted last.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.bridge.Record
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class ContactsQueryHelper : BaseRepository(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    val contacts = MutableLiveData<List<Record>>()

    fun query(context: Context?, filter: String) {
        // A blank filter posts an empty list without touching the content resolver.
        if (filter.isBlank()) {
            contacts.postValue(emptyList())
            return
        }

        // With a null context or resolver, nothing is posted and contacts keeps its previous
        // value.
        context?.contentResolver?.also { contentResolver ->
            launch {
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Email._ID,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.ADDRESS
                )

                val selection = "${ContactsContract.CommonDataKinds.Email.DISPLAY_NAME} LIKE ?\n" +
                    "OR ${ContactsContract.CommonDataKinds.Email.ADDRESS} LIKE ?"

                // The filter is wrapped in % wildcards, so "ann" matches "Joanna" or "ann@mail".
                // Any % or _ typed by the user also act as wildcards.
                val selectionArgs = arrayOf("%$filter%", "%$filter%")
                // A set, so Records that compare equal are kept only once.
                val contacts = mutableSetOf<Record>()

                contentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            val name = cursor.getString(1)
                            // Locale.ROOT keeps the lowercasing the same on every device locale.
                            val email = cursor.getString(2).lowercase(Locale.ROOT)

                            contacts.add(Record(name, email, cursor.getString(2).lowercase(Locale.ROOT)))
                        } while (cursor.moveToNext())
                    }
                }

                // The set is sorted by each record's value before it is posted.
                this@ContactsQueryHelper.contacts.postValue(contacts.sortedBy { it.value })
            }
        }
    }
}
