/*
 * An Exception subclass that adds nothing beyond the message it passes up.
 */
package com.evberio.heyshared.library.network.base

class PaginationItemCountException(message: String) : Exception(message)
