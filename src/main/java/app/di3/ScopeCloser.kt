package app.di3

import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import org.koin.core.scope.Scope

class ScopeCloser(val scope: Scope, val index: Int) :
  (() -> Any?) {
  /**
   * Index 0 reads the identity's access token; every other index closes scope.
   */
  override fun invoke(): Any? =
  when (index) {
    0 -> { // accessToken
      scope.get<IdentityPrefs>().authentication.accessToken
    }
    else -> scope.close()
  }
}
