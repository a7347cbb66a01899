/*
 * Builds the main settings list in code. setupViews appends grouped rows to the settings
 * LinearLayout: addGroupSection creates a tinted group and returns its inner container, and the
 * addSettingRow extension inflates each row into it. Any change made from the list, such as a
 * theme or browser choice or a developer toggle, writes to the app settings and then calls
 * resetSettingsList. That empties the list and runs setupViews again, so subtitles reflect the new
 * values. The developer group is built only while developerModeLiveData holds true, and its
 * observer rebuilds the list whenever that value changes.
 */
package com.evberio.hey.feature.settings

import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsFragmentBinding
import com.evberio.hey.databinding.SettingsGroupBinding
import com.evberio.hey.databinding.SettingsRowBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.inflaterOf
import extensions.resolveColor
import extensions.viewBinding
import helpers.DeviceHelper
import helpers.FeatureFlags
import helpers.NotificationHelper
import helpers.ThemeHelper
import helpers.UpdateHelper
import html.fromHtml
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsObserver
import settings.SettingsViewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings")
class SettingsFragment : NativeFragment() {
    override val layoutId = R.layout.settings_fragment
    private val viewModel by viewModel<SettingsViewModel>()
    private val themeFlags by inject<ThemeHelper>()
    private val featureFlags by inject<FeatureFlags>()
    private val updateChecker by inject<UpdateHelper>()
    private val deviceHelper by inject<DeviceHelper>()
    private val settingsObserver = SettingsObserver(this)
    private val binding by viewBinding(SettingsFragmentBinding::bind)
    private val notifications by inject<NotificationHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupClickListeners() = Unit

    /**
     * setupViews only appends and never clears the settings container, so a second call without
     * removeAllViews would duplicate every group; resetSettingsList does the clearing.
     */
    override fun setupViews() = with(binding) {
        // The autoresponder group appears only when signed in and the current identity has
        // auto-reply addresses; a null identity becomes an empty list. With addresses a and b the
        // title ends "for a, b", using the default joinToString separator, and the bold tags
        // render through fromHtml in addSettingRow.
        if (viewModel.app().accounts().session().isSignedIn) {
            val availableEmails = viewModel.app().accounts().currentIdentity()?.autoReplyAddresses().orEmpty()
            if (availableEmails.isNotEmpty()) {
                addGroupSection(settings, tintId = R.color.autoresponder).addSettingRow(
                    title = "Automatic replies are <b>ON</b> for " + availableEmails.joinToString { it.address },
                    iconId = R.drawable.ic_airplane
                ) { viewModel.openAutoresponder() }
            }
        }

        if (viewModel.app().accounts().session().isSignedIn) {
            val identity = viewModel.app().accounts().currentIdentity()
            // Account names are joined with " + " and a line break, so Work and Home become two
            // lines. Only a null identity or null account list falls back to "Account"; an empty
            // list gives an empty title that is still shown.
            val settingsTitle = identity?.emailAccounts?.joinToString(" + \n") { it.name } ?: "Account"
            addGroupSection(settings, settingsTitle).apply {
                addSettingRow(
                    title = "Account Settings",
                    iconId = R.drawable.ic_settings_account
                ) { viewModel.openAccountSettings() }

                addSettingRow(
                    title = "Log out",
                    iconId = R.drawable.ic_logout
                ) { viewModel.logOut() }
            }
        }

        val themeOptions = arrayOf("Light", "Dark", "System default")
        // The stored theme is used directly as an index into the three options, so a value outside
        // 0 to 2 throws when the subtitle is read; the dialog only writes back indexes 0 to 2.
        val selectedThemeIndex = viewModel.app().settings().theme

        val browserOptions = arrayOf("", "Default browser")
        // The boolean setting maps to index 1 when true and 0 otherwise, and the dialog stores it
        // back as which == 1, so both directions use the same mapping.
        val selectedBrowser = if (viewModel.app().settings().openLinksInDefaultBrowser) 1 else 0

        val accessibility = addGroupSection(settings, "Customize")
        // Passed as isChevronVisible, this drops the whole Appearance row when the check fails,
        // because addSettingRow returns before inflating anything.
        val darkModeUiEnabled = themeFlags.isFeatureSupported("FORCE_DARK")
        accessibility.addSettingRow(
            title = "Appearance",
            subtitle = themeOptions[selectedThemeIndex],
            iconId = R.drawable.ic_settings_theme,
            isChevronVisible = darkModeUiEnabled
        ) {
            MaterialAlertDialogBuilder(accessibility.context)
                .setSingleChoiceItems(themeOptions, selectedThemeIndex) { dialog, which ->
                    viewModel.app().settings().theme = which
                    dialog.dismiss()
                    // Rebuilding after the write makes the Appearance subtitle show the newly
                    // chosen option.
                    resetSettingsList()
                }
                .show()
        }
        // This is read once per build and picks both the subtitle text and the icon, so the row
        // changes only when setupViews runs again.
        val nEnabled = notifications.areNotificationsEnabled()
        accessibility.addSettingRow(
            title = getString(R.string.notifications_settings),
            subtitle = getString(if (nEnabled) R.string.enabled else R.string.disabled),
            iconId = if (nEnabled) R.drawable.ic_notifications else R.drawable.ic_notifications_off
        ) { notifications.openSettings() }
        accessibility.addSettingRow(
            title = "Open links in\u2026",
            subtitle = browserOptions[selectedBrowser],
            iconId = R.drawable.ic_settings_links
        ) {
            MaterialAlertDialogBuilder(accessibility.context)
                .setSingleChoiceItems(browserOptions, selectedBrowser) { dialog, which ->
                    viewModel.app().settings().openLinksInDefaultBrowser = which == 1
                    dialog.dismiss()
                    resetSettingsList()
                }
                .show()
        }

        accessibility.addSettingRow(
            title = "Imbox swiping",
            iconId = R.drawable.ic_settings_swipe
        ) { viewModel.openSwipeSettings() }

        accessibility.addSettingRow(
            title = "Device contacts",
            iconId = R.drawable.ic_device_contacts
        ) { viewModel.openDeviceContacts() }

        accessibility.addSettingRow(
            title = "Saved for offline",
            iconId = R.drawable.ic_offline
        ) { viewModel.openOfflineSettings() }

        // A null subtitle hides the subtitle view in addSettingRow, so the What's new row shows a
        // second line only when an update is reported.
        val latestVersion = if (updateChecker.isUpdateAvailable(this@SettingsFragment)) {
            "An app update is available"
        } else {
            null
        }
        addGroupSection(settings, "App Info").apply {
            addSettingRow(
                title = "What\u2019s new? (1.16.1)",
                iconId = R.drawable.ic_settings_whats_new,
                subtitle = latestVersion
            ) { viewModel.openWhatsNew() }

            addSettingRow(
                title = "Privacy policy",
                iconId = R.drawable.ic_settings_privacy_policy
            ) { viewModel.openPrivacyPolicy() }

            addSettingRow(
                title = "Rate this app",
                iconId = R.drawable.ic_settings_rate_app
            ) { deviceHelper.rateApp() }
        }

        addGroupSection(settings, "HEY Support").apply {
            addSettingRow(
                title = "Email Support",
                iconId = R.drawable.ic_help
            ) { viewModel.emailSupport() }

            addSettingRow(
                title = "System compatibility info",
                iconId = R.drawable.ic_support_info
            ) { viewModel.openSupportInfo() }
        }

        // This uses the LiveData's value at build time; the observer in observeErrors rebuilds the
        // list when the value changes, which adds or removes this group.
        if (viewModel.app().settings().developerModeLiveData.value == true) {
            val hostname = viewModel.environment().baseUrl().removePrefix("https://").removePrefix("http://")
            // Only the disabled state is bolded here, while the WebView and header rows below bold
            // the enabled state.
            val configEnabledLabel = if (viewModel.app().settings().remoteConfigEnabled) "enabled" else "<b>disabled</b>"

            addGroupSection(settings, "Development").apply {
                addSettingRow(
                    title = "Switch stage",
                    subtitle = hostname,
                    iconId = R.drawable.ic_settings_switch_stage,
                    isTitleAccented = true
                ) { viewModel.switchStage() }

                addSettingRow(
                    iconId = R.drawable.ic_settings_configuration,
                    title = "Configuration (android-v8.json)",
                    subtitle = "Remote configuration $configEnabledLabel",
                    isTitleAccented = true,
                ) { toggleRemoteConfig() }

                addSettingRow(
                    title = "WebView debug (chrome://inspect)",
                    subtitle = "WebView debugging " +
                        if (viewModel.app().settings().webViewDebuggingEnabled) {
                            "<b>enabled</b>"
                        } else {
                            "disabled"
                        },
                    iconId = R.drawable.ic_settings_webview_debugging,
                    isTitleAccented = true
                ) { toggleWebViewDebugging() }

                addSettingRow(
                    title = "Log HTTP request headers",
                    subtitle = "Header logging is ${
                        if (viewModel.app().settings().logHeaders) "<b>enabled</b>"
                        else "disabled"
                    }",
                    iconId = R.drawable.ic_settings_log_headers,
                    isTitleAccented = true
                ) { toggleLogHeaders() }

                addSettingRow(
                    title = "View recent logs",
                    iconId = R.drawable.ic_settings_view_logs,
                    isTitleAccented = true
                ) { viewModel.openLogs() }

                addSettingRow(
                    title = "Version 1.16.1",
                    subtitle = "Build 176",
                    iconId = R.drawable.ic_help,
                    isTitleAccented = true
                ) {
                    showMessageDialog("Version 1.16.1<br>Build 176") { }
                }
            }
        }

        // Clearing first stops each rebuild from inflating a second copy of the settings menu into
        // the toolbar.
        appBar.toolbar.menu?.clear()
        appBar.toolbar.inflateMenu(R.menu.settings)

        // Returning false leaves every touch unconsumed, so the list's normal touch handling still
        // runs.
        settings.setOnTouchListener { _, _ -> false }
    }

    override fun observeState() = Unit

    /**
     * The developer-mode observer lives here. LiveData also delivers an already-set value when the
     * view lifecycle becomes active, which causes one rebuild right after the first build.
     */
    override fun observeErrors() {
        viewModel.app().settings().developerModeLiveData.observe(viewLifecycleOwner) {
            resetSettingsList()
        }
    }

    /**
     * Each toggle flips one boolean in the app settings and rebuilds, so the row subtitle shows
     * the new state.
     */
    private fun toggleLogHeaders() {
        val appSettings = viewModel.app().settings()
        appSettings.logHeaders = !appSettings.logHeaders
        resetSettingsList()
    }

    private fun toggleRemoteConfig() {
        val appSettings = viewModel.app().settings()
        appSettings.remoteConfigEnabled = !appSettings.remoteConfigEnabled
        resetSettingsList()
    }

    private fun toggleWebViewDebugging() {
        val appSettings = viewModel.app().settings()
        appSettings.webViewDebuggingEnabled = !appSettings.webViewDebuggingEnabled
        resetSettingsList()
    }

    /**
     * Removing the views before calling setupViews is required; in the other order every group
     * would appear twice.
     */
    private fun resetSettingsList() = with(binding) {
        settings.removeAllViews()
        setupViews()
    }

    // Rows whose isChevronVisible is false are not added at all.
    private fun LinearLayout.addSettingRow(
        title: String,
        subtitle: String? = null,
        @DrawableRes iconId: Int,
        isTitleAccented: Boolean = false,
        isChevronVisible: Boolean = true,
        onClick: () -> Unit,
    ) {
        if (!isChevronVisible) return

        // isTitleAccented only selects the icon tint: the secondary color for accented rows and
        // on-surface otherwise. The title text itself is not restyled.
        val iconColor = if (isTitleAccented) {
            resolveColor(R.color.color_secondary, context)
        } else {
            resolveColor(R.color.color_on_surface, context)
        }
        // Inflated with attachToRoot false so the row is added once, by the explicit addView at
        // the end, after its contents are set.
        val settingsRow = SettingsRowBinding.inflate(inflaterOf(context), this, false)

        settingsRow.settingsRowIcon.apply {
            setImageResource(iconId)
            drawable.setTint(iconColor)
        }

        settingsRow.settingsRowSubtitle.apply {
            // A null subtitle clears the text and hides the view. Both subtitle and title are
            // parsed as HTML, so tags such as <b> render as bold.
            text = subtitle?.fromHtml()
            isVisible = subtitle != null
        }

        settingsRow.settingsRowTitle.apply {
            text = title.fromHtml()
        }

        settingsRow.root.setOnClickListener {
            onClick.invoke()
        }

        addView(settingsRow.root)
    }

    /**
     * Inflates a group, tints its background drawable with tintId, and shows the title only when
     * it is non-null. It returns the inner backgroundLayout rather than the group root, so rows
     * added to the result land inside the tinted container.
     */
    private fun addGroupSection(
        layout: LinearLayout,
        title: String? = null,
        tintId: Int = R.color.settings_group_background,
    ): LinearLayout {
        val sectionLayout = SettingsGroupBinding.inflate(inflaterOf(layout.context), layout, false)
        val backgroundLayout = sectionLayout.backgroundLayout

        backgroundLayout.background.setTint(resolveColor(tintId, backgroundLayout.context))
        sectionLayout.settingsGroupTitle.apply {
            text = title
            isVisible = title != null
        }

        layout.addView(sectionLayout.root)

        return backgroundLayout
    }

    /**
     * Does nothing when the fragment has no context. The OK button has an empty handler and relies
     * on the dialog's default dismissal, and onDismiss runs however the dialog is closed.
     */
    fun showMessageDialog(message: String, onDismiss: () -> Unit) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message.fromHtml())
                .setPositiveButton(it.getString(R.string.button_ok)) { _, _ -> }
                .setOnDismissListener { onDismiss() }
                .create()
                .show()
        }
    }
}
