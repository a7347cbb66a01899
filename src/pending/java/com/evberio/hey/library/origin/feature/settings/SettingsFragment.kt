package com.evberio.hey.library.origin.feature.settings

import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.x1_2

import app.buildconfig.AppBuildConfig
import extensions.colorOf
import extensions.inflaterFor
import notifications.NotificationHelper
import app.update.UpdateChecker

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.resources.R
import app.binding.BoxLayoutBinding
import com.evberio.hey.library.resources.databinding.SettingsFragmentBinding
import com.evberio.hey.library.resources.databinding.SettingsRowBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings")
class SettingsFragment : NativeFragment() {
  private val layoutId = R.layout.settings_fragment
  private val binding by x1_2.P(this, SettingsFragmentBinding::bind)

  private val viewModel: SettingsViewModel by viewModel()
  private val themeManager: UserAgentBuilder by inject()
  private val notificationManager: NotificationHelper by inject()
  private val updateChecker: UpdateChecker by inject()
  private val versionInfo: AppBuildConfig by inject()

  override fun getLayoutResId(): Int {
    return layoutId
  }

  override fun observeViewModel() {
  }

  override fun setupListeners() {
  }

  /**
   * Returns the section's layout, which callers pass to addRow. A null title hides the title view.
   * color is a color resource tinted onto the section background.
   */
  private fun addSection(
    parent: LinearLayout,
    title: String? = null,
    color: Int = R.color.settings_group_background
  ): LinearLayout {
    return BoxLayoutBinding
      .inflate(parent.context.inflaterFor(), parent)
      .apply {
        root.background.setTint(root.context.colorOf(color))

        this.title.text = title
        this.title.isVisible = title != null

        parent.addView(container)
      }.root
  }

  private fun addRow(
    parent: LinearLayout,
    title: String,
    subtitle: String? = null,
    @DrawableRes iconRes: Int,
    isAvailable: Boolean = true,
    actionFn: () -> Unit
  ) {
    // Unavailable rows are skipped entirely rather than shown disabled.
    if (!isAvailable) {
      return
    }

    val iconTint = parent.context.colorOf(R.color.color_on_surface)

    SettingsRowBinding
      .inflate(parent.context.inflaterFor(), parent, false)
      .apply {
        settingsRowIcon.setImageResource(iconRes)
        // The tint is applied after the image is set so that it reaches the drawable just loaded.
        settingsRowIcon.drawable.setTint(iconTint)

        // Titles and subtitles may carry HTML markup such as <b>
        settingsRowSubtitle.text = subtitle?.let { x1_2.t(it) }
        // Hiding a null subtitle collapses the row to its title alone.
        settingsRowSubtitle.isVisible = subtitle != null

        settingsRowTitle.text = x1_2.t(title)

        root.setOnClickListener { actionFn() }

        parent.addView(root)
      }
  }

  override fun setupMenu() {
  }

  override fun renderSettings() {

    // The auto-reply section is built first so it appears above everything else. It only appears
    // when signed in with at least one enabled user.
    if (viewModel.accountViewModel.sessionStore.state.isSignedIn) {
      val autoReplyUsers = viewModel.accountViewModel.sessionStore.identity?.enabledUsers.orEmpty()
      if (autoReplyUsers.isNotEmpty()) {
        val autoReplyString =
          buildString {
            append("Automatic replies are <b>ON</b> for ")
            val usersText = autoReplyUsers.joinToString { " + " + it.user.emailAddress }
            append(usersText)
          }

        val section = addSection(binding.settings, null, R.color.autoresponder)
        addRow(
          section,
          title = autoReplyString,
          iconRes = R.drawable.ic_airplane
        ) {
          navigateTo("/settings/vacation")
        }
      }
    }

    if (viewModel.accountViewModel.sessionStore.state.isSignedIn) {
      // Emails are joined with " + " and a line break. A null identity or user list falls back to
      // "Account"; an empty list gives an empty title that stays visible.
      val accountSection =
        addSection(
          binding.settings,
          viewModel.accountViewModel.sessionStore.identity?.users
            ?.joinToString(" + \n") { it.user.emailAddress } ?: "Account"
        )

      addRow(
        accountSection,
        title = "Account Settings",
        iconRes = R.drawable.ic_settings_account
      ) {
        navigateTo("/settings/account")
      }

      addRow(
        accountSection,
        title = "Log out",
        iconRes = R.drawable.ic_logout
      ) {
        showAlertDialog(
          title = "Log out?",
          description = "We\u2019ll remove your email accounts from this device. To sign back in, you\u2019ll add your username and password again.",
          positiveText = "Log out",
          negativeText = "Keep me logged in",
          positive = {
            viewModel.logOut()
          },
          negative = {
            navigateUp()
          }
        )
      }
    }

    val themeOptions = arrayOf("Light", "Dark", "System default")
    // This is used as an index into themeOptions, so it must be 0, 1 or 2 in the order Light,
    // Dark, System default. Any other value throws when indexing.
    val currentTheme = viewModel.accountViewModel.prefs.theme

    val linkOptions = arrayOf("HEY app", "Default browser")
    val openLinksInBrowser = viewModel.accountViewModel.prefs.getOpenLinksInBrowser2()
    // The index follows linkOptions: 0 is the app, 1 the browser.
    val linkSettingIndex = if (openLinksInBrowser) 1 else 0

    val customizeSection = addSection(binding.settings, "Customize")

    addRow(
      customizeSection,
      "Appearance",
      themeOptions[currentTheme],
      R.drawable.ic_settings_theme,
      isAvailable = themeManager.isFeatureEnabled("FORCE_DARK")
    ) {
      showChoiceDialog(themeOptions, currentTheme) {
        updateTheme(it)
      }
    }

    // Permission is read once per render. The row's text and icon keep that snapshot until the
    // next render.
    val hasPermission = notificationManager.notifier.manager.areNotificationsEnabled()

    addRow(
      customizeSection,
      getString(R.string.notifications_settings),
      getString(if (hasPermission) R.string.enabled else R.string.disabled),
      iconRes = if (hasPermission) R.drawable.ic_notifications else R.drawable.ic_notifications_off
    ) {
      navigateTo("/settings/notifications")
    }

    addRow(
      customizeSection,
      title = "Open links in…",
      linkOptions[linkSettingIndex],
      R.drawable.ic_settings_links
    ) {
      showChoiceDialog(linkOptions, linkSettingIndex) {
        updateLinkSetting(it)
      }
    }

    addRow(
      customizeSection,
      title = "Imbox swiping",
      iconRes = R.drawable.ic_settings_swipe
    ) {
      navigateTo("/settings/swipe")
    }
    addRow(
      customizeSection,
      title = "Device contacts",
      iconRes = R.drawable.ic_device_contacts
    ) { contactsSettingsClicked() }

    addRow(
      customizeSection,
      title = "Saved for offline",
      iconRes = R.drawable.ic_offline
    ) { navigateToOfflineScreen() }

    val updateString =
      if (updateChecker.isUpdateAvailable(this)) {
        "An app update is available"
      } else {
        // A null subtitle hides the update line on the What's new row.
        null
      }

    val appInfoSection = addSection(binding.settings, "App Info")
    addRow(
      appInfoSection,
      "What’s new? (${versionInfo.versionName})",
      updateString,
      R.drawable.ic_settings_whats_new
    ) {
      navigateTo("/settings/whats_new")
    }
    addRow(
      appInfoSection,
      title = "Privacy policy",
      iconRes = R.drawable.ic_settings_privacy_policy
    ) {
      navigateTo("/settings/privacy_policy")
    }

    addRow(
      appInfoSection,
      title = "Rate this app",
      iconRes = R.drawable.ic_settings_rate_app
    ) { rateAppClicked() }

    val supportSection = addSection(binding.settings, "HEY Support")
    addRow(
      supportSection,
      title = "Get Help",
      iconRes = R.drawable.ic_help
    ) {
      navigateTo("/settings/get_help")
    }

    addRow(
      supportSection,
      title = "Provide Support with debug logs",
      iconRes = com.evberio.heyshared.library.resources.R.drawable.ic_export_logs
    ) {
      showAlertDialog(
        title = "Export logs",
        description =
          """
        Do you want to provide your HEY team debug logs for support purposes?
        This may contain private info, create a new email and attach it manually.
        """.trimIndent(),
        positiveText = "Okay, export logs",
        negativeText = "Nope",
        positive = { openHeyExport() }
      )
    }

    addRow(
      supportSection,
      title = "System compatibility info",
      iconRes = R.drawable.ic_support_info
    ) {
      showAlertDialog(
        title = "System compatibility",
        description = dumpSystemInfo(),
        positive = {
          systemIntentCopyText(dumpSystemInfo())
        }
      )
    }

    addRow(
      supportSection,
      title = "Re-sync email",
      iconRes = R.drawable.ic_settings_reset_database
    ) {
      showAlertDialog(
        title = "Re-sync email?",
        description =
          "We’ll completely erase all local emails from this device, and then download them all again from our HEY servers.",
        positiveText = "Erase local, then re-sync",
        negativeText = "Nevermind",
        positive = { resyncEmail() }
      )
    }

    // Clearing first keeps repeated renders from stacking duplicate menu items.
    binding.appBarInclude.toolbar.menu?.clear()
    binding.appBarInclude.toolbar.inflateMenu(R.menu.settings)
  }
}
