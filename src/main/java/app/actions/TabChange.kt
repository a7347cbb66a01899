package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.home.HomeTab

/** The user turns the home to [homeTab]. */
data class TabChange(val homeTab: HomeTab) : LogFactory()
