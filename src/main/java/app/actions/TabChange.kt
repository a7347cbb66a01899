package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.home.b_2

/**
 * This b_2 comes from the home package, a different type from the session b_2.
 */
data class TabChange(val homeTab: b_2) : LogFactory()
