/*
 * Compares two cover arts by id and returns true when the ids are equal.
 */
package com.evberio.hey.library.origin.feature.coverart

import com.evberio.hey.library.origin.models.CoverArt

internal object CoverArtChangedPredicate : (CoverArt, CoverArt) -> Boolean {
  override fun invoke(old: CoverArt, art: CoverArt): Boolean = old.id == art.id
}
