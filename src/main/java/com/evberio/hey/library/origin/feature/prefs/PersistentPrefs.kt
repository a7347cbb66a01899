/*
 * Holds app-wide settings in one unscoped encrypted file, "persistent". Plain values use intPref,
 * longPref and booleanPref. The swipe actions, identity scopes and install id use PrefDelegate,
 * whose kind argument picks the key and the form each value is written in. close writes back the
 * declared default of every property except showDeviceContactsHint.
 */
package com.evberio.hey.library.origin.feature.prefs

import accounts.AccountSettings
import java.util.UUID
import android.content.Context
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi
import com.evberio.shared.feature.devtools.data.DevToolsSettingsStore
import kotlinx.coroutines.flow.first
import delegates.PrefWatcher
import settings.AppSettings

class PersistentPrefs(context: Context, moshi: Moshi) :
  EncryptedPrefsStore(EncryptedPrefsProvider(context, "persistent"), moshi),
  AppSettings, AccountSettings {

  override fun close() {
    theme = 2
    openLinksInBrowser = false
    leftSwipeAction = SwipeAction.SEEN_UNSEEN
    rightSwipeAction = SwipeAction.SEEN_UNSEEN
    migrationVersion = 0
    // Goes through PrefDelegate kind 3, so the next getInstallId2 call generates a new id.
    installId = null
    lastAppUpdatePrompt = 0L
    lastAppReviewPrompt = 0L
    identityScopes = listOf(1)
    currentIdentityScope = 1
    filteredAccountId = 0L
  }

  /**
   * intPref takes the default first and the key second.
   */
  var theme by intPref(2, THEME)

  val themeReader = PrefWatcher(this, THEME) { theme }

  var openLinksInBrowser by booleanPref(OPEN_LINKS_IN_BROWSER, false)

  /**
   * kind 0 makes PrefDelegate write JSON under LEFT_SWIPE_ACTION; it must match the key read here.
   */
  var leftSwipeAction: SwipeAction by PrefDelegate(
    read(
      LEFT_SWIPE_ACTION,
      SwipeAction.SEEN_UNSEEN
    ),
    this,
    0
  )

  var rightSwipeAction: SwipeAction by PrefDelegate(
    read(
      RIGHT_SWIPE_ACTION,
      SwipeAction.SEEN_UNSEEN
    ),
    this,
    1
  )

  /**
   * Reads the key afresh with null as the fallback, instead of returning the property's cached
   * value.
   */
  val leftSwipeActionReader = PrefWatcher(this, LEFT_SWIPE_ACTION, SwipeActionReader(this, 0))

  val rightSwipeActionReader = PrefWatcher(this, RIGHT_SWIPE_ACTION, SwipeActionReader(this, 1))

  var migrationVersion: Int by intPref(0, MIGRATION_VERSION)

  /**
   * Read as a raw string, not JSON, because kind 3 writes the id unserialized.
   */
  var installId: String? by PrefDelegate(recreatePrefs().getString(INSTALL_ID, null), this, 3)

  /**
   * kind 2 stores the list as a JSON array; for example, listOf(1) is written as [1].
   */
  var identityScopes: List<Int> by PrefDelegate(read(IDENTITY_SCOPES, listOf(1)), this, 2)
  var currentIdentityScope: Int by intPref(1, CURRENT_IDENTITY_SCOPE)

  var filteredAccountId: Long by longPref(0L, FILTERED_ACCOUNT_ID)

  /** This installation's id, made once and then kept. */
  /** Whether the web views show JavaScript errors: the dev tools' setting. */
  suspend fun showJavascriptErrors(): Boolean =
    org.koin.core.context.GlobalContext.get().get<DevToolsSettingsStore>().showJavascriptErrors().first()

  /**
   * The first call stores a random UUID through the installId setter, and later calls return that
   * same id until close clears it.
   */
  fun getInstallId2(): String = installId ?: UUID.randomUUID().toString().also { installId = it }

  var showDeviceContactsHint by booleanPref(SHOW_DEVICE_CONTACTS_HINT, true)

  var lastAppUpdatePrompt by longPref(0L, LAST_APP_UPDATE_PROMPT)
  var lastAppReviewPrompt by longPref(0L, LAST_APP_REVIEW_PROMPT)

  /**
   * These strings are the stored key names. Renaming one leaves the value already saved under the
   * old name unread.
   */
  companion object {
    const val THEME = "theme"
    private const val OPEN_LINKS_IN_BROWSER = "open_links_in_browser"
    internal const val LEFT_SWIPE_ACTION = "left_swipe_action"
    internal const val RIGHT_SWIPE_ACTION = "right_swipe_action"
    private const val MIGRATION_VERSION = "migrationVersion"
    internal const val INSTALL_ID = "install_id"
    internal const val IDENTITY_SCOPES = "identity_scopes"
    private const val CURRENT_IDENTITY_SCOPE = "current_identity_scope"
    private const val FILTERED_ACCOUNT_ID = "filteredAccountId"
    private const val SHOW_DEVICE_CONTACTS_HINT = "showDeviceContactsHint"
    private const val LAST_APP_UPDATE_PROMPT = "last_app_update_prompt"
    private const val LAST_APP_REVIEW_PROMPT = "last_app_review_prompt"
  }
}
