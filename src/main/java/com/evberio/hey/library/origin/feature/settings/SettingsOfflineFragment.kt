/*
 * Builds the offline settings screen in code: setupViews fills the settings container with three
 * sections, each made by addSectionHeader and filled with addSettingRow calls. Toggle rows write
 * straight to the repository prefs, while the storage row opens a confirm dialog that calls
 * resetDatabase on the view model. setupMenu observes resetResult and rebuilds the rows, so the
 * storage figure is measured again after a reset finishes.
 */
package com.evberio.hey.library.origin.feature.settings

import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import app.binding.BoxLayoutBinding
import com.evberio.hey.library.resources.databinding.SettingsOfflineFragmentBinding
import com.evberio.hey.library.resources.databinding.SettingsOfflineRowBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.evberio.hey.library.origin.extensions.toStyledText
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Offline settings. Lets the user pick which boxes to save for offline reading
 * and reset the offline database. Rows are added programmatically in [setupViews].
 */
@TurboNavGraphDestination(uri = "hey://fragment/settings/offline")
class SettingsOfflineFragment : NativeFragment() {
    private val binding by viewBinding(SettingsOfflineFragmentBinding::bind)
    private val viewModel: SettingsOfflineViewModel by viewModel()

    override val layoutResId = R.layout.settings_offline_fragment

    override fun setupMenu() {
        // Each finished reset renders the rows again, with the storage now in use.
        viewModel.resetResult.observe(viewLifecycleOwner) {
            // Clearing first is required; without it setupViews would append a second copy of
            // every section below the old one.
            binding.settings.removeAllViews()
            setupViews()
        }
    }

    override fun observeViewModel() = Unit

    override fun setupViews() {
        // When no navigation toolbar is returned, the icon setup is skipped and the rows are still
        // built.
        toolbarForNavigation()?.apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material)
            setNavigationContentDescription(R.string.content_description_close_window)
        }

        // This row passes no onToggle, so its switch stays hidden and the checked default has no
        // effect; it also overrides the default tint with green.
        binding.settings.addSectionHeader("Automatically saved").apply {
            addSettingRow(
                title = "Recently Viewed",
                subtitle = "Email you’ve read in the past 30 days",
                iconRes = R.drawable.ic_offline_recently_viewed,
                tintRes = R.color.green
            )
        }

        // Each row reads its pref once, when the row is built, and writes the new value back on
        // every switch change, so no save step is needed.
        binding.settings.addSectionHeader("Also save…").apply {
            addSettingRow(
                title = "Imbox",
                subtitle = "Email from past 30 days",
                iconRes = R.drawable.ic_inbox,
                checked = viewModel.repository.prefs.downloadImbox,
                onToggle = { checked -> viewModel.repository.prefs.downloadImbox = checked }
            )
            addSettingRow(
                title = "Reply Later",
                subtitle = "All email",
                iconRes = R.drawable.ic_reply_later,
                checked = viewModel.repository.prefs.downloadLaterbox,
                onToggle = { checked -> viewModel.repository.prefs.downloadLaterbox = checked }
            )
            addSettingRow(
                title = "Set Aside",
                subtitle = "All email",
                iconRes = R.drawable.ic_asidebox,
                checked = viewModel.repository.prefs.downloadAsidebox,
                onToggle = { checked -> viewModel.repository.prefs.downloadAsidebox = checked }
            )
            addSettingRow(
                title = "Paper Trail",
                subtitle = "Email from the past 30 days",
                iconRes = R.drawable.ic_trailbox,
                checked = viewModel.repository.prefs.downloadTrailbox,
                onToggle = { checked -> viewModel.repository.prefs.downloadTrailbox = checked }
            )
            addSettingRow(
                title = "Bubble Up",
                subtitle = "All email",
                iconRes = R.drawable.ic_bubbles,
                checked = viewModel.repository.prefs.downloadBubbleUpbox,
                onToggle = { checked -> viewModel.repository.prefs.downloadBubbleUpbox = checked }
            )
        }

        // Only the storage section needs a Context; if the fragment is detached, the rows above
        // stay on screen and the storage section is not added.
        val context = context ?: return

        // Storage in use: the database file plus every file in the offline cache directory.
        val databaseSize = context.getDatabasePath("hey_${viewModel.repository.scope.id}").length()
        val cacheDirectory = viewModel.repository.offlineCacheDirectory.cacheDirectory
        // A missing or non-directory cache, or a null result from listFiles, leaves cacheSize at
        // 0; only direct entries are summed and nested directories are not walked.
        val cacheFiles = if (cacheDirectory != null && cacheDirectory.isDirectory) cacheDirectory.listFiles() else null
        val cacheSize = cacheFiles?.map { it.length() }?.sum() ?: 0L
        val totalSize = databaseSize + cacheSize
        // Decimal units are used: a total of 2_500_000 bytes shows 2.5 with the MB format, 640_000
        // shows 640.0 with the KB format, and zero or less shows 0.0 KB.
        val dbSize = if (totalSize <= 0L) {
            context.getString(R.string.file_size_kb, 0.0f)
        } else {
            val bytes = totalSize.toFloat()
            if (bytes >= 1_000_000f) {
                context.getString(R.string.file_size_mb, bytes / 1_000_000f)
            } else {
                context.getString(R.string.file_size_kb, bytes / 1000f)
            }
        }

        binding.settings.addSectionHeader("Storage").apply {
            addSettingRow(
                title = "Reset Offline Database",
                subtitle = "The offline database is currently using $dbSize",
                iconRes = R.drawable.ic_settings_reset_database,
                onClick = {
                    with(context) {
                        // Confirming only starts the reset; the screen is redrawn later by the
                        // resetResult observer in setupMenu.
                        MaterialAlertDialogBuilder(this)
                            .setTitle(R.string.dialog_settings_offline_reset_title)
                            .setMessage(R.string.dialog_settings_offline_reset_body)
                            .setPositiveButton(R.string.dialog_settings_offline_reset_delete) { _, _ -> viewModel.resetDatabase() }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    }
                }
            )
        }
    }

    override fun setupListeners() = Unit

    /**
     * Rows are added to the returned root view, while header.container is the view added to this
     * layout.
     */
    private fun LinearLayout.addSectionHeader(label: String): LinearLayout {
        val header = BoxLayoutBinding.inflate(LayoutInflater.from(context), this).apply {
            title.text = label
        }
        return header.root.also { addView(header.container) }
    }

    private fun LinearLayout.addSettingRow(
        title: String,
        subtitle: String?,
        @DrawableRes iconRes: Int,
        tintRes: Int = R.color.color_on_surface,
        checked: Boolean = true,
        onToggle: ((Boolean) -> Unit)? = null,
        onClick: (() -> Unit)? = null
    ) {
        val iconTint = ContextCompat.getColor(context, tintRes)
        // Inflated without attaching, so that addView at the end attaches the row exactly once.
        val models = SettingsOfflineRowBinding.inflate(
            /* inflater = */ LayoutInflater.from(context),
            /* parent = */ this,
            /* attachToParent = */ false
        ).apply {
            settingsRowIcon.setImageResource(iconRes)
            settingsRowIcon.drawable.setTint(iconTint)

            settingsRowTitle.text = title
            settingsRowSubtitle.text = subtitle?.toStyledText()
            // A null subtitle hides its view instead of leaving an empty line.
            settingsRowSubtitle.visibility = if (subtitle != null) View.VISIBLE else View.GONE

            // Only rows given onClick become clickable; here that is just the reset row.
            if (onClick != null) {
                root.setOnClickListener { onClick() }
            }

            if (onToggle != null) {
                settingsRowSwitch.visibility = View.VISIBLE
                // The state is set before the listener is attached, so the initial value does not
                // call onToggle and write the pref back.
                settingsRowSwitch.isChecked = checked
                settingsRowSwitch.setOnCheckedChangeListener { _, isChecked -> onToggle(isChecked) }
            }
        }
        addView(models.root)
    }
}
