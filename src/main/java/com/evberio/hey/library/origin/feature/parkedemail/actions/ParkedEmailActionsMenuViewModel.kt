package com.evberio.hey.library.origin.feature.parkedemail.actions

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate
import events.BoxResult
import kotlinx.coroutines.launch

/**
 * The parked email's actions: keep the draft on the server, or delete it there. Either way the
 * email is no longer parked, and the action is reported once in [actionsState].
 */
class ParkedEmailActionsMenuViewModel(val delegate: ParkedEmailDelegate) : BaseViewModel() {
    private val repository get() = delegate.repository

    val actionsState = MutableLiveData<BoxResult<ParkedEmailActionType>?>()

    fun onKeepAction() {
        repository.setParkedEmail(null)
        actionsState.value = BoxResult(ParkedEmailActionType.KEEP)
    }

    /** Deletes the draft that the parked email's URL names (its last segment is the draft's id). */
    fun deleteByUrl() {
        val draftUrl = repository.getParkedEmail()?.draftUrl ?: return
        viewModelScope.launch {
            runCatching {
                repository.api().deleteDraft(Uri.parse(draftUrl).lastPathSegment!!.toLong())
            }.onSuccess {
                repository.setParkedEmail(null)
                actionsState.value = BoxResult(ParkedEmailActionType.DELETE)
            }.onFailure { postThrowable(it) }
        }
    }
}
