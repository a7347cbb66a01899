package logmodel

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.model.SearchTarget

/** The filter of the observed logs: the lowest level shown, and the text searched for in [searchTarget]. */
data class LogQuery(val level: ClogLevel, val search: String, val searchTarget: SearchTarget)
