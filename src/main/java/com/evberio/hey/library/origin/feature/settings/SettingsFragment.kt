/*
 * Builds the settings screen in code. setupViews reads the session, persistent preferences,
 * notification permission and update state, then adds sections to binding.settings; they stack top
 * to bottom in call order. addSection inflates one tinted section and returns the layout that rows
 * go into. addRow inflates one icon-and-text row into a section and attaches its action as the
 * click handler. The other lifecycle hooks are empty, so rows show state only as it was when
 * setupViews ran.
 */
package com.evberio.hey.library.origin.feature.settings

import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.webkit.WebViewFeature

import app.buildconfig.AppBuildConfig
import app.support2.SupportInfoDialog
import app.update.UpdateChecker

import com.evberio.hey.library.origin.extensions.toStyledText
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.resources.R
import app.binding.BoxLayoutBinding
import com.evberio.hey.library.resources.databinding.SettingsFragmentBinding
import com.evberio.hey.library.resources.databinding.SettingsRowBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.view.LayoutInflater

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings")
class SettingsFragment : NativeFragment() {
  override val layoutResId = R.layout.settings_fragment
  val binding by viewBinding(SettingsFragmentBinding::bind)

  val viewModel: SettingsViewModel by viewModel()
  val beaconViewModel: app.beacon2.BeaconConfigViewModel by viewModel()
  val userAgentBuilder: UserAgentBuilder by inject()
  private val updateChecker: UpdateChecker by inject()
  private val versionInfo: AppBuildConfig by inject()
  val offlineSyncManager: BoxSyncManager by inject()
  val buildInfoLazy: Lazy<SupportInfoDialog> = lazy { SupportInfoDialog() }

  override fun observeViewModel() {
  }

  override fun setupListeners() {
  }

  /**
   * Tints the section background with the given color resource (settings_group_background by
   * default). A null title hides the title view, so an untitled section shows only its rows.
   * Callers get back the inflated root and add their rows to it.
   */
  private fun addSection(
    parent: LinearLayout,
    title: String? = null,
    color: Int = R.color.settings_group_background
  ): LinearLayout {
    return BoxLayoutBinding
      .inflate(LayoutInflater.from(parent.context), parent)
      .apply {
        root.background.setTint(ContextCompat.getColor(root.context, color))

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
    actionFn: () -> Any?
  ) {
    // A row turned off by isAvailable is never inflated, so it leaves no gap in its section.
    if (!isAvailable) {
      return
    }

    // The tint comes from color_on_surface, so every row icon takes the same color whatever color
    // the drawable itself has.
    val iconTint = ContextCompat.getColor(parent.context, R.color.color_on_surface)

    SettingsRowBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
      .apply {
        // setTint acts on the drawable currently in the view, so the image must be set first.
        settingsRowIcon.setImageResource(iconRes)
        settingsRowIcon.drawable.setTint(iconTint)

        // Titles and subtitles may carry HTML markup such as <b>
        settingsRowSubtitle.text = subtitle?.toStyledText()
        // A row without a subtitle hides that view instead of showing an empty text line.
        settingsRowSubtitle.isVisible = subtitle != null

        settingsRowTitle.text = title.toStyledText()

        root.setOnClickListener(InvokingClickListener(0, actionFn))

        // The row was inflated with attachToParent false, so this is the one place it joins the
        // section.
        parent.addView(root)
      }
  }

  override fun setupMenu() {
  }

  override fun setupViews() {

    // The auto-reply banner needs a signed-in session and at least one enabled user. It is added
    // before the account section, so it appears above it. For enabled users a@x and b@y the title
    // becomes "Automatic replies are <b>ON</b> for a@x + b@y", with ON in bold.
    if (viewModel.accountViewModel.sessionStore.authentication.hasAccessToken) {
      // orEmpty turns a null identity into an empty list, so the banner is skipped.
      val autoReplyUsers = viewModel.accountViewModel.sessionStore.identity?.getEnabledUsers().orEmpty()
      if (autoReplyUsers.isNotEmpty()) {
        val autoReplyString =
          buildString {
            append("Automatic replies are <b>ON</b> for ")
            val usersText = autoReplyUsers.joinToString(" + ") { it.contact.emailAddress }
            append(usersText)
          }

        // A null title gives an untitled section in the autoresponder color.
        val section = addSection(binding.settings, null, R.color.autoresponder)
        addRow(
          section,
          title = autoReplyString,
          iconRes = R.drawable.ic_airplane,
          actionFn = SettingsNavAction(this, 1)
        )
      }
    }

    if (viewModel.accountViewModel.sessionStore.authentication.hasAccessToken) {
      // The title lists each user's email address, joined by " + " and a line break. With no
      // identity it falls back to "Account".
      val accountSection =
        addSection(
          binding.settings,
          viewModel.accountViewModel.sessionStore.identity?.users
            ?.joinToString(" + \n") { it.contact.emailAddress } ?: "Account"
        )

      addRow(
        accountSection,
        title = "Account Settings",
        iconRes = R.drawable.ic_settings_account,
        actionFn = SettingsNavAction(this, 2)
      )

      addRow(
        accountSection,
        title = "Log out",
        iconRes = R.drawable.ic_logout,
        actionFn = SettingsDialogLambda(accountSection, this, 0)
      )
    }

    // currentTheme indexes themeOptions directly, so only stored values 0, 1 and 2 (Light, Dark,
    // System default) resolve. Any other value throws ArrayIndexOutOfBoundsException.
    val themeOptions = arrayOf("Light", "Dark", "System default")
    val currentTheme = viewModel.accountViewModel.getPersistentPrefs().theme

    val linkOptions = arrayOf("HEY app", "Default browser")
    val openLinksInBrowser = viewModel.accountViewModel.getPersistentPrefs().openLinksInBrowser
    // The boolean preference maps to linkOptions: false gives 0 ("HEY app") and true gives 1
    // ("Default browser").
    val linkSettingIndex = if (openLinksInBrowser) 1 else 0

    val customizeSection = addSection(binding.settings, "Customize")

    // This row is built only when the WebView reports FORCE_DARK support. Otherwise addRow returns
    // before inflating anything.
    addRow(
      customizeSection,
      "Appearance",
      themeOptions[currentTheme],
      R.drawable.ic_settings_theme,
      isAvailable = WebViewFeature.isFeatureSupported("FORCE_DARK"),
      actionFn = ChoiceDialogLambda(customizeSection, themeOptions, currentTheme, this, 0)
    )

    // Permission is read once here, so the subtitle and icon stay as they are until setupViews
    // runs again.
    val hasPermission = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    addRow(
      customizeSection,
      getString(R.string.notifications_settings),
      getString(if (hasPermission) R.string.enabled else R.string.disabled),
      iconRes = if (hasPermission) R.drawable.ic_notifications else R.drawable.ic_notifications_off,
      actionFn = SettingsNavAction(this, 8)
    )

    addRow(
      customizeSection,
      title = "Open links in…",
      linkOptions[linkSettingIndex],
      R.drawable.ic_settings_links,
      actionFn = ChoiceDialogLambda(customizeSection, linkOptions, linkSettingIndex, this, 1)
    )

    addRow(
      customizeSection,
      title = "Imbox swiping",
      iconRes = R.drawable.ic_settings_swipe,
      actionFn = SettingsNavAction(this, 9)
    )
    addRow(
      customizeSection,
      title = "Device contacts",
      iconRes = R.drawable.ic_device_contacts,
      actionFn = SettingsNavAction(this, 10)
    )

    addRow(
      customizeSection,
      title = "Saved for offline",
      iconRes = R.drawable.ic_offline,
      actionFn = SettingsNavAction(this, 11)
    )

    // With no update the subtitle is null, so the What's new row shows only its title with the
    // version name.
    val updateString =
      if (updateChecker.isUpdateAvailable(this)) {
        "An app update is available"
      } else {
        null
      }

    val appInfoSection = addSection(binding.settings, "App Info")
    addRow(
      appInfoSection,
      "What’s new? (${versionInfo.versionName})",
      updateString,
      R.drawable.ic_settings_whats_new,
      actionFn = SettingsNavAction(this, 0)
    )
    addRow(
      appInfoSection,
      title = "Privacy policy",
      iconRes = R.drawable.ic_settings_privacy_policy,
      actionFn = SettingsNavAction(this, 6)
    )

    addRow(
      appInfoSection,
      title = "Rate this app",
      iconRes = R.drawable.ic_settings_rate_app,
      actionFn = SettingsNavAction(this, 7)
    )

    val supportSection = addSection(binding.settings, "HEY Support")
    addRow(
      supportSection,
      title = "Get Help",
      iconRes = R.drawable.ic_help,
      actionFn = SettingsNavAction(this, 3)
    )

    addRow(
      supportSection,
      title = "Provide Support with debug logs",
      iconRes = com.evberio.heyshared.library.resources.R.drawable.ic_export_logs,
      actionFn = SettingsDialogLambda(supportSection, this, 1)
    )

    addRow(
      supportSection,
      title = "System compatibility info",
      iconRes = R.drawable.ic_support_info,
      actionFn = SettingsDialogLambda(this, supportSection)
    )

    // Tapping this row first asks for confirmation. Only the positive button runs
    // SettingsNavAction(this, 4). "Nevermind" has a null listener, so it just closes the dialog.
    addRow(
      supportSection,
      title = "Re-sync email",
      iconRes = R.drawable.ic_settings_reset_database
    ) {
      MaterialAlertDialogBuilder(supportSection.context)
        .setTitle("Re-sync email?")
        .setMessage("We’ll completely erase all local emails from this device, and then download them all again from our HEY servers.")
        .setPositiveButton("Erase local, then re-sync") { _, _ -> SettingsNavAction(this, 4)() }
        .setNegativeButton("Nevermind", null)
        .show()
    }

    // Clearing the menu before inflating it stops repeated setupViews calls from adding the
    // settings items twice.
    binding.appBarInclude.toolbar.menu?.clear()
    binding.appBarInclude.toolbar.inflateMenu(R.menu.settings)
  }
}
