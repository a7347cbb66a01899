package app.di3

import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import scopes.AnimationSet
import providers.DateTimeProvider

class ScopeCloser(val scope: AnimationSet, val index: Int) :
  (() -> Any?) {
  /**
   * Index 0 reads the identity id; every other index closes scope.
   */
  override fun invoke(): Any? =
  when (index) {
    0 -> { // identityId
      (scope.get<DateTimeProvider>() as IdentityPrefs).authentication.identityId
    }
    else -> scope.close()
  }
}
