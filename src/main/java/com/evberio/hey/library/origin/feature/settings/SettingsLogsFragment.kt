/*
 * Shows a read-only list of log entries: when its views are set up, it copies the entries from the
 * repository's log store, wraps each in a LogItem and hands them to a LogsAdapter on the recycler
 * view. The list is built once, and this fragment never refreshes it afterwards.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.base.LogItem
import com.evberio.hey.library.origin.extensions.views.setupAdapter
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsLogsFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/logs")
class SettingsLogsFragment : NativeFragment() {

    override val layoutResId = R.layout.settings_logs_fragment
    private val viewModel: SettingsLogsViewModel by viewModel()
    private val binding by viewBinding(SettingsLogsFragmentBinding::bind)

    override fun setupListeners() {}

    override fun observeViewModel() {}

    override fun setupMenu() {}

    override fun setupViews() {
        toolbarForNavigation()?.apply {
            setNavigationIcon(R.drawable.ic_close)
            setNavigationContentDescription(R.string.content_description_close_window)
        }
        // Nothing is built when the fragment has no context.
        context?.let { ctx ->
            val adapter = LogsAdapter(ctx)
            val logStore = viewModel.repository.logStore.value
            // Entries are copied while holding the store's lock, and the adapter gets that
            // snapshot rather than the live collection.
            val items = synchronized(logStore) {
                logStore.entries.toList()
            }.map { entry ->
                LogItem(
                    id = entry.hashCode().toLong(),
                    viewType = adapter.viewType,
                    data = entry,
                )
            }
            adapter.setItems(items)
            binding.recyclerView.setupAdapter(adapter)
        }
    }
}
