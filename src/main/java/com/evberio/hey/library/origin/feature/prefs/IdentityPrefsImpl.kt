/*
 * Keeps one scope's authentication response and identity in the encrypted prefs file
 * "identity_<scopeId>", each held by an ObjectPrefDelegate that writes the value as JSON on every
 * assignment. The setters store the value first and then publish it from an IO coroutine: the
 * authentication goes to events and the identity goes into identityState, which identityFlow
 * exposes read-only. close resets both to their empty defaults through the same setters, so the
 * reset is persisted and published as well.
 */
package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

class IdentityPrefsImpl(context: Context, scopeId: String, moshi: Moshi) :
  EncryptedPrefsStore(EncryptedPrefsProvider(context, "identity_$scopeId"), moshi), IdentityPrefs {

  /**
   * SupervisorJob keeps one failed emit from cancelling the scope, so later setter calls can still
   * launch emits.
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  companion object {
    internal const val AUTHENTICATION = "authentication"
    internal const val IDENTITY = "identity"
  }

  /**
   * kind 0 makes the delegate write under AUTHENTICATION. The starting value is read once at
   * construction, with an empty AuthResponse as the fallback.
   */
  private var _authentication: AuthResponse by ObjectPrefDelegate(readObject(AUTHENTICATION, AuthResponse()), this, 0)
  private var _identity: Identity? by ObjectPrefDelegate(readObject<Identity?>(IDENTITY, null), this, 1)

  /**
   * With no replay, only collectors that are active when a value is emitted receive it.
   */
  val events: MutableSharedFlow<AuthResponse> = MutableSharedFlow()
  /**
   * Must stay below _identity, because initializers run in order and getIdentity reads that
   * delegate.
   */
  internal val identityState = MutableStateFlow(getIdentity())
  val identityFlow = identityState.asStateFlow()

  override fun close() {
    setAuthentication(AuthResponse())
    setIdentity(null)
  }

  override fun getAuthentication() = _authentication

  override fun getIdentity() = _identity

  override fun setAuthentication(value: AuthResponse) {
    _authentication = value
    // The emit happens after the setter returns, so a reader straight after the call may still see
    // the old value.
    scope.launch {
      events.emit(value)
    }
  }

  override fun setIdentity(identity: Identity?) {
    _identity = identity
    scope.launch {
      // A StateFlow ignores a value equal to its current one, so setting the same identity again
      // does not notify collectors.
      identityState.emit(identity)
    }
  }
}
