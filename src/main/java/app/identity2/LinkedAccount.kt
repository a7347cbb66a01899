/*
 * Pairs a User with an optional Identity, compared by value.
 */
package app.identity2

import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.auth.User

data class LinkedAccount(
  val user: User,
  val identity: Identity?
)
