/*
 * Builds the offline storage settings screen in code: setupViews appends sections to
 * binding.settings with addSection, then fills each returned section with rows from addRow in
 * on-screen order. Switch rows start from the view model's stored flags and send every user toggle
 * back through its setter. The storage row shows a size computed once at setup and asks for
 * confirmation before calling resetOfflineDatabase. Errors from the view model appear as
 * snackbars.
 */
package com.evberio.hey.feature.settings

import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsOfflineFragmentBinding
import com.evberio.hey.databinding.SettingsOfflineRowBinding
import com.evberio.hey.databinding.SettingsOfflineSectionBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/offline")
class SettingsOfflineFragment : NativeFragment() {

    override val layoutId = R.layout.settings_offline_fragment
    private val viewModel: SettingsOfflineViewModel by viewModel()
    private val binding by viewBinding(SettingsOfflineFragmentBinding::bind)

    override fun setupClickListeners() {
    }

    override fun setupViews() {
        toolbarForNavigation()?.let { toolbar ->
            toolbar.setCloseIcon()
            toolbar.setNavigationContentDescription(R.string.content_description_close_window)
        }
        val savedLayout = addSection(binding.settings, "Automatically saved")
        // No onCheckChanged is passed, so addRow leaves the switch untouched and the row only
        // displays information; the checked default has no effect here.
        addRow(
            savedLayout,
            "Recently Viewed",
            "Email you’ve read in the past 30 days",
            R.drawable.ic_offline_recently_viewed,
            R.color.green
        )
        val alsoSaveLayout = addSection(binding.settings, "Also save…")
        // Passing the view model's current value keeps the switch in step with the saved
        // preference; each later toggle is forwarded to the matching setter.
        addRow(
            alsoSaveLayout,
            "Imbox",
            "Email from past 30 days",
            R.drawable.ic_inbox,
            onCheckChanged = { _, isChecked ->
                viewModel.setImboxOffline(isChecked)
            },
            checked = viewModel.offlineImbox
        )
        addRow(
            alsoSaveLayout,
            "Reply Later",
            "All email",
            R.drawable.ic_reply_later,
            onCheckChanged = { _, isChecked ->
                viewModel.setReplyLaterOffline(isChecked)
            },
            checked = viewModel.offlineReplyLater
        )
        addRow(
            alsoSaveLayout,
            "Set Aside",
            "All email",
            R.drawable.ic_asidebox,
            onCheckChanged = { _, isChecked ->
                viewModel.setAsideOffline(isChecked)
            },
            checked = viewModel.offlineAside
        )
        addRow(
            alsoSaveLayout,
            "Paper Trail",
            "Email from the past 30 days",
            R.drawable.ic_trailbox,
            onCheckChanged = { _, isChecked ->
                viewModel.setTrailboxOffline(isChecked)
            },
            checked = viewModel.offlineTrailbox
        )
        addRow(
            alsoSaveLayout,
            "Bubble Up",
            "All email",
            R.drawable.ic_bubbles,
            onCheckChanged = { _, isChecked ->
                viewModel.setBubblesOffline(isChecked)
            },
            checked = viewModel.offlineBubbles
        )
        // The storage section is built only while the fragment has a context; if context is null
        // the whole section, including the reset row, is skipped.
        context?.let {
            val storageLayout = addSection(binding.settings, "Storage")
            // Database file plus the files in the attachments directory, shown in KB below 1 MB
            val dbSize =
                viewModel.getApproximateDatabaseSize(it)
                    .takeIf { size -> size > 0 }
                    ?.let { size ->
                        if (size < 1_000_000) {
                            // Uses decimal units: 523_400 bytes gives 523.4 for the KB string,
                            // while a size of zero or less fails the takeIf and falls through to
                            // the 0 KB string.
                            it.getString(R.string.file_size_kb, size / 1_000f)
                        } else {
                            // Reached from 1_000_000 bytes upward: 2_500_000 bytes gives 2.5 for
                            // the MB string.
                            it.getString(R.string.file_size_mb, size / 1_000_000f)
                        }
                    } ?: it.getString(R.string.file_size_kb, 0f)
            // The subtitle is fixed when setupViews runs, so it shows the size at that moment.
            // resetOfflineDatabase runs only on OK, and Cancel just dismisses because its listener
            // is null.
            addRow(
                storageLayout,
                "Reset Offline Database",
                "The offline database is currently using $dbSize",
                R.drawable.ic_settings_reset_database,
                onClick = { view ->
                    MaterialAlertDialogBuilder(it, R.style.MaterialDestructiveAlert)
                        .setTitle("Reset offline storage?")
                        .setMessage(
                            "This action will erase all HEY data from this " +
                                "device, except your login information. " +
                                "When you relogin, data will re-sync."
                        )
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            viewModel.resetOfflineDatabase()
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            )
        }
    }

    override fun observeState() {
    }

    override fun observeErrors() {
        // Observed with viewLifecycleOwner so the observer goes away with the view; each emitted
        // error is turned into text for the current context and shown as a snackbar on the root
        // view.
        viewModel.errors.observe(viewLifecycleOwner) {
            binding.root.showSnackbar(it.messageFor(requireContext()))
        }
    }

    companion object {
        /**
         * Inflates a section header with the given title into layout, adds its root to layout and
         * returns that root, which callers use as the parent for the section's rows.
         */
        fun addSection(layout: LinearLayout, title: String): LinearLayout {
            val context = layout.context
            val sectionViewBinding = SettingsOfflineSectionBinding.inflate(context.layoutInflater, layout)
            sectionViewBinding.title.text = title
            layout.addView(sectionViewBinding.root)
            return sectionViewBinding.root
        }

        /**
         * Context.getColor(int) needs API 23, hence the annotation. The row is added to parent as
         * the last step, so rows appear in call order. The subtitle is hidden when null, the row
         * is clickable only with onClick, and the switch is shown and wired only with
         * onCheckChanged.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun addRow(
            parent: LinearLayout,
            title: String,
            subtitle: String? = null,
            @DrawableRes icon: Int,
            @ColorRes iconColor: Int = R.color.color_on_surface,
            checked: Boolean = true,
            onCheckChanged: ((buttonView: CompoundButton, isChecked: Boolean) -> Unit)? = null,
            onClick: ((view: View) -> Unit)? = null
        ) {
            val context = parent.context
            @ColorInt val onSurfaceColor = context.getColor(iconColor)
            val viewBinding = SettingsOfflineRowBinding.inflate(context.layoutInflater, parent, false)
            viewBinding.settingsRowIcon.apply {
                setImageResource(icon)
                drawable.setTint(onSurfaceColor)
            }
            viewBinding.settingsRowTitle.text = title
            viewBinding.settingsRowSubtitle.apply {
                text = subtitle?.asHtmlSpanned()
                isVisible = subtitle != null
            }
            if (onClick != null) {
                viewBinding.root.setOnClickListener(onClick)
            }
            if (onCheckChanged != null) {
                viewBinding.settingsRowSwitch.apply {
                    isVisible = true
                    // The initial state is set before the listener is attached, so filling the
                    // switch from stored values does not call back into the view model.
                    isChecked = checked
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        onCheckChanged.invoke(buttonView, isChecked)
                    }
                }
            }
            parent.addView(viewBinding.root)
        }
    }
}
