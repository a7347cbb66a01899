package com.evberio.hey.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.di3.AppModules
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import org.koin.core.context.GlobalContext

/** The app's Material theme, light or dark as the system is. */
@Composable
fun HeyAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = if (isSystemInDarkTheme()) darkColors() else lightColors(), content = content)
}

/**
 * What the launcher shows below its nav host: the email parked in the current identity's cache,
 * unless it is hidden. A tap opens the draft, a long press its actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainHost(onNavigate: (String) -> Unit) {
    val links = remember { GlobalContext.get().get<LinkResolver>() }
    val watcher = remember { AppModules.getIdentityScope().get<HeyCachePrefs>().parkedEmailStore }
    val lifecycleOwner = LocalLifecycleOwner.current
    var parkedEmail by remember { mutableStateOf<ParkedEmail?>(null) }
    DisposableEffect(watcher, lifecycleOwner) {
        val observer = Observer<ParkedEmail?> { parkedEmail = it }
        watcher.observe(lifecycleOwner, observer)
        onDispose { watcher.removeObserver(observer) }
    }
    val email = parkedEmail?.takeUnless { it.isHidden } ?: return
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { onNavigate(links.resolveLocation(email.editDraftUrl)) },
                onLongClick = { onNavigate(links.buildUrl("/native/parked_email/actions")) },
            ),
        elevation = 4.dp,
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(email.description, style = MaterialTheme.typography.subtitle2, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(email.title, style = MaterialTheme.typography.body2, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
