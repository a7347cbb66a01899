/*
 * Holds the web screen's view model, which gets a SessionStore injected through Koin.
 */
package com.evberio.hey.library.origin.feature.web

import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.component.inject

class WebViewModel : BaseViewModel() {
    val accountSession: SessionStore by inject()
}
