/*
 * Shows recent log entries in a list. setupViews takes a snapshot of the logger's entries from
 * SettingsLogsViewModel, wraps each in a ListItem for LogsAdapter and binds the adapter to the
 * RecyclerView. The list reflects the entries present when setupViews ran; later entries show only
 * after it runs again.
 */
package com.evberio.hey.feature.settings

import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsLogsFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import common.bindAdapter
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import lists.ListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.LogsAdapter
import settings.SettingsLogsViewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/logs")
class SettingsLogsFragment : NativeFragment() {

    override val layoutId: Int = R.layout.settings_logs_fragment
    private val viewModel by viewModel<SettingsLogsViewModel>()
    private val binding by viewBinding(SettingsLogsFragmentBinding::bind)

    override fun setupClickListeners() = Unit

    override fun setupViews() {

        toolbarForNavigation()?.apply {
            com.bumptech.glide.d_2.c0(this)
            setNavigationContentDescription(R.string.content_description_close_window)
        }

        // This is skipped entirely when the fragment has no context, leaving the list without an
        // adapter.
        context?.let { context ->
            val logsAdapter = LogsAdapter(context)
            val logger = viewModel.logsManager.logger
            // Copy the entries while holding the logger's lock.
            val logs = synchronized(logger) { logger.entries.toList() }
            // Each item's id is the entry's hashCode widened to Long, so entries with equal hash
            // codes share an id.
            val usageList = logs.map { entry ->
                ListItem(logsAdapter.viewType, entry.hashCode().toLong(), entry)
            }
            logsAdapter.setItems(usageList)
            binding.recyclerView.bindAdapter(logsAdapter)
        }
    }

    override fun observeState() = Unit

    override fun observeErrors() {
    }
}
