/*
 * Pairs a box with whether a progress indicator should show.
 */
package app.models

import app.model.Box

data class BoxLoadMoreData(val box: Box, val shouldShowProgress: Boolean)
