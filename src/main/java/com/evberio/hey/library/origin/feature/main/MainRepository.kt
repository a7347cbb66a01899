package com.evberio.hey.library.origin.feature.main

import com.evberio.hey.library.origin.helpers.AuthStateHelper
import session.IdentitySwitcher

/** What the main screen's view model and intent handlers reach the session through. */
class MainRepository(
    val session: IdentitySwitcher,
    val authState: AuthStateHelper,
)
