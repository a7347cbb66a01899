/*
 * Publishes a fetched glance to the current box source and saves it for the box; a null glance
 * changes nothing.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.Glance
import model.Box

private fun BoxViewModel.fetchGlanceApply(glance: Glance?, box: Box) {
    if (glance != null) {
        currentBoxSource.i(glance)
        // Save glance
        sessionRepository.saveGlance(box, glance)
    }
}
