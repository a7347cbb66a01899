/*
 * Holds a bridge screen's shared content, its parked-email lookup and the last server draft.
 * Shared content goes through a buffered channel into a state flow, which starts at null and then
 * holds the newest item received.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import trix.ShareContent

class BridgeViewModel : BaseViewModel() {
  val parkedEmailComponent: ParkedEmailViewModel by inject()

  val shareLiveData = MutableLiveData<Any?>()

  /**
   * With a buffer, onNewShareContent's coroutine can send without waiting for the collector
   * started in init, which copies each item into pendingContentState in arrival order.
   */
  private val pendingContentChannel = Channel<ShareContent>(Channel.BUFFERED)
  private val pendingContentState = MutableStateFlow<ShareContent?>(null)
  val pendingContentFlow = pendingContentState.asStateFlow()

  init {
    viewModelScope.launch {
      for (content in pendingContentChannel) pendingContentState.value = content
    }
  }

  /**
   * The composer's draft as the server last saved it; null until the page reports one.
   */
  val stateFlow = MutableStateFlow<ServerDraft?>(null)
  val parkedDraftFlow = stateFlow.asStateFlow()

  /**
   * Opening the parked draft's page again takes it out of the dock.
   */
  fun clearParkedEmailMatching(location: String) {
    val parked = parkedEmailComponent.state.getParkedEmail() ?: return
    // The parked email is cleared when the given location equals either its draft URL or its
    // edit-draft URL; any other location leaves it in place.
    if (location == parked.draftUrl || location == parked.editDraftUrl) parkedEmailComponent.state.setParkedEmail(null)
  }

  fun onNewShareContent(content: ShareContent) {
    viewModelScope.launch {
      pendingContentChannel.send(content)
    }
  }
}
