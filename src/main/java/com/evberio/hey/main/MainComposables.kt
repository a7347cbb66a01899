package com.evberio.hey.main

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import app.di3.AppModules
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailList
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import kotlinx.coroutines.flow.map
import org.koin.core.context.GlobalContext

/** The app's Material theme, light or dark as the system is. */
@Composable
fun HeyAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = if (isSystemInDarkTheme()) darkColors() else lightColors(), content = content)
}

/**
 * What the launcher shows below its nav host: the dock of the email parked in the current
 * identity's cache, unless it is hidden. A tap opens the draft, a long press its actions.
 */
@Composable
fun MainHost(onNavigate: (String) -> Unit) {
    val links = remember { GlobalContext.get().get<LinkResolver>() }
    val parkedEmails = remember {
        AppModules.getIdentityScope().get<HeyCachePrefs>().parkedEmailStore.asFlow().map { it?.takeUnless(ParkedEmail::isHidden) }
    }
    ParkedEmailList(
        parkedEmails,
        onParkedEmailClicked = { onNavigate(links.resolveLocation(it.editDraftUrl)) },
        onShowParkedEmailActions = { onNavigate(links.buildUrl("/native/parked_email/actions")) },
    )
}
