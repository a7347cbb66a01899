/*
 * Log severities ordered from least to most severe, each carrying its android.util.Log priority.
 */
package com.evberio.shared.library.logging.infrastructure

import android.util.Log

enum class ClogLevel(internal val logcatLevel: Int) {
    V(Log.VERBOSE),
    D(Log.DEBUG),
    I(Log.INFO),
    W(Log.WARN),
    E(Log.ERROR)
}
