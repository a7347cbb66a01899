/*
 * Lets the user choose which action runs on a left swipe and on a right swipe. observeViewModel
 * wires each layout to a dialog that lists every SwipeAction label and writes the chosen entry to
 * the persistent prefs. setupMenu observes the two reader properties and shows the current label
 * for each side. The dialogs and the labels are linked only through the prefs, so a choice appears
 * on screen when the reader emits it.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsSwipeActionsFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/swipe")
class SettingsSwipeActionsFragment : NativeFragment() {

    private val binding by viewBinding(SettingsSwipeActionsFragmentBinding::bind)
    private val viewModel: SettingsSwipeActionsViewModel by viewModel()

    override val layoutResId = R.layout.settings_swipe_actions_fragment

    override fun observeViewModel() {
        // Without a context, neither layout gets a click listener, so both rows stay inert.
        with(context ?: return) {
            // The labels keep the order of SwipeAction.entries, so the dialog's which index maps
            // back to the same entry when it is saved.
            val values = SwipeAction.entries.map { it.label }.toTypedArray()

            binding.swipeRightLayout.setOnClickListener {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.settings_swipe_actions_right_swipe_colon)
                    .setItems(values) { _, which ->
                        viewModel.prefsHolder.getPersistentPrefs().rightSwipeAction = SwipeAction.entries[which]
                    }
                    .setNeutralButton(null, null)
                    .show()
            }

            binding.swipeLeftLayout.setOnClickListener {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.settings_swipe_actions_left_swipe_colon)
                    .setItems(values) { _, which ->
                        viewModel.prefsHolder.getPersistentPrefs().leftSwipeAction = SwipeAction.entries[which]
                    }
                    .setNeutralButton(null, null)
                    .show()
            }
        }
    }

    override fun setupMenu() {
        viewModel.prefsHolder.getPersistentPrefs().leftSwipeActionReader.observe(viewLifecycleOwner) {
            // No stored value is shown as SEEN_UNSEEN, and the same fallback is used for the right
            // side.
            binding.currentSwipeLeft.text = (it ?: SwipeAction.SEEN_UNSEEN).label
        }

        viewModel.prefsHolder.getPersistentPrefs().rightSwipeActionReader.observe(viewLifecycleOwner) {
            binding.currentSwipeRight.text = (it ?: SwipeAction.SEEN_UNSEEN).label
        }
    }

    override fun setupViews() = Unit

    override fun setupListeners() = Unit
}
