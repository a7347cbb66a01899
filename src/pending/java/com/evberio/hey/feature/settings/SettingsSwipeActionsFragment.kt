/*
 * Shows and edits the left and right swipe actions. Labels come from the view model's LiveData,
 * observed in observeErrors. Each button opens a list dialog of every SwipeAction label, and the
 * chosen entry is passed to setBoxSwipeAction with that side's key.
 */
package com.evberio.hey.feature.settings

import androidx.lifecycle.lifecycleScope
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsSwipeActionsFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.evberio.hey.helpers.SwipeAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/swipe")
class SettingsSwipeActionsFragment : NativeFragment() {

    override val layoutId = R.layout.settings_swipe_actions_fragment
    private val viewModel: SettingsSwipeActionsViewModel by viewModel()
    private val binding by viewBinding(SettingsSwipeActionsFragmentBinding::bind)

    override fun setupViews() {
    }

    override fun observeState() {
    }

    override fun observeErrors() {
        viewModel.rightSwipeAction.observe(viewLifecycleOwner) { binding.rightLabel.text = it.label }
        viewModel.leftSwipeAction.observe(viewLifecycleOwner) { binding.leftLabel.text = it.label }
    }

    override fun setupClickListeners() {
        // Without a context no listeners are set; the captured context is the one the dialogs use
        // later.
        val context = context ?: return
        // Array order follows SwipeAction.values(), so a dialog position indexes back to the same
        // label.
        val swipeActions = SwipeAction.values().map { it.label }.toTypedArray()
        binding.rightSwipeButton.setOnClickListener { view ->
            lifecycleScope.launch {
                // Built inside lifecycleScope, which runs on the main dispatcher and is cancelled
                // when the fragment's lifecycle is destroyed.
                MaterialAlertDialogBuilder(context)
                    .setTitle("Right Swipe Action")
                    .setItems(swipeActions) { _, position ->
                        viewModel.setBoxSwipeAction(KEY_BOX_SWIPE_RIGHT, swipeActions[position])
                    }
                    .show()
            }
        }
        binding.leftSwipeButton.setOnClickListener { view ->
            lifecycleScope.launch {
                MaterialAlertDialogBuilder(context)
                    .setTitle("Left Swipe Action")
                    .setItems(swipeActions) { _, position ->
                        viewModel.setBoxSwipeAction(KEY_BOX_SWIPE_LEFT, swipeActions[position])
                    }
                    .show()
            }
        }
    }
}
