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

class BridgeViewModel : BaseViewModel() {
  val parkedEmailComponent: ParkedEmailViewModel by inject()

  val shareLiveData = MutableLiveData<Any?>()

  /**
   * Buffered, so send suspends only once the buffer is full.
   */
  private val pendingContentChannel = Channel<PendingShareContent>(Channel.BUFFERED)
  private val pendingContentState = MutableStateFlow<PendingShareContent?>(null)
  val pendingContentFlow = pendingContentState.asStateFlow()

  /**
   * The send runs in viewModelScope, so the caller never suspends and a pending send is cancelled
   * when the view model is cleared.
   */
  fun onNewPendingShareContent(content: PendingShareContent) {
    viewModelScope.launch {
      pendingContentChannel.send(content)
    }
  }
}
