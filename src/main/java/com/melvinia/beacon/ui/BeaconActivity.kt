/*
 * Opens the Beacon on a screen and then closes itself. With no selector, or with DEFAULT or
 * SEARCH_SCREEN, it fetches the configuration and starts the home. For any other screen it asks
 * ScreenRouter for a load state and starts the activity that state stands for. All the work runs
 * in lifecycleScope, so it stops if the activity is destroyed first.
 */
package com.melvinia.beacon.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.model.BeaconScreens
import fetch.FetchMode
import kotlinx.coroutines.launch
import navigation.ChatLoadState
import navigation.GoToArticle
import navigation.InitMessageLoadState
import navigation.PreviousMessagesLoadState
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import navigation.ScreenRouter
import org.koin.android.ext.android.inject

/**
 * The Beacon's entry: once the Beacon's configuration is fetched, the home screen, unless the
 * intent names another screen, which [ScreenRouter] then picks from that configuration and chat state.
 */
class BeaconActivity : AppCompatActivity() {
    private val router: ScreenRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val selector = intent.getSerializableExtra(SCREEN_SELECTOR) as BeaconScreenSelector?
        lifecycleScope.launch {
            // A search opens the same home.
            if (selector == null || selector.screen == BeaconScreens.DEFAULT || selector.screen == BeaconScreens.SEARCH_SCREEN) {
                // The home's toolbar takes the Beacon's colour from the configuration, so it is fetched first.
                router.configResolver.resolve(FetchMode.REMOTE_ONLY)
                // The home is started whatever resolve returns, and the home's ViewModel resolves
                // the configuration again itself.
                startActivity(Intent(this@BeaconActivity, HomeActivity::class.java))
            } else when (val state = router.loadScreenWithConfig(selector, FetchMode.REMOTE_ONLY)) {
                is GoToArticle -> startActivity(Intent(this@BeaconActivity, ArticleActivity::class.java).putExtra(ArticleActivity.ARTICLE_ID, state.id))
                is PreviousMessagesLoadState -> startActivity(Intent(this@BeaconActivity, ConversationsActivity::class.java))
                is InitMessageLoadState -> startActivity(Intent(this@BeaconActivity, SendMessageActivity::class.java))
                is ChatLoadState -> startActivity(Intent(this@BeaconActivity, com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity::class.java))
                else -> Unit
            }
            // Reached on every path, including when the router's state matches no screen and
            // nothing was started, so the entry activity does not stay below the screen it opened.
            finish()
        }
    }

    companion object {
        /**
         * The intent extra that holds a BeaconScreenSelector.
         */
        const val SCREEN_SELECTOR = "com.melvinia.beacon.SCREEN_SELECTOR"
    }
}
