package com.evberio.hey.library.origin.feature.identity

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.identity2.IdentitySwitcherAdapter
import app.identity2.LinkedAccount
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.extensions.views.setupAdapter
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.IdentitySwitcherFragmentBinding
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/identity/switcher")
class IdentitySwitcherFragment : NativeBottomSheetFragment() {
    override val layoutResId = R.layout.identity_switcher_fragment
    val viewModel: IdentitySwitcherViewModel by viewModel()
    private val binding by viewBinding(IdentitySwitcherFragmentBinding::bind)

    override fun setupTransitions() {
    }

    override fun setupMenu() {
    }

    override fun setupListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu
        )
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        val adapter = IdentitySwitcherAdapter(requireContext(), this)
        // The adapter list is built once here from session state, not kept in sync with later
        // changes.
        val sessionStore = viewModel.getIdentity()
        val identities = sessionStore.repository.getIdentities()
        adapter.lastIdentityId = sessionStore.getCurrentUser()?.accountId

        val defaultItems = listOf(
            ActionBarItem(adapter.menuGroupStartLayout),
            ActionBarItem(adapter.titleLayout, data = getString(R.string.identity_switcher_show_emails_from)),
            ActionBarItem(adapter.menuGroupEndLayout),
        )

        val identityItems = ArrayList<ActionBarItem>()
        // Sorting by id keeps the order stable whatever order the session holds. Each identity is
        // wrapped in section start and end markers.
        for (identity in identities.sortedBy { it.id }) {
            identityItems.add(ActionBarItem(adapter.menuGroupStartLayout))
            identityItems.add(ActionBarItem(adapter.identityRowLayout, identity.id, identity))
            if (identity.hasMultipleAccounts()) {
                // Account ids that findUser cannot resolve are skipped rather than shown as empty
                // rows.
                val users = identity.getAccountIds().mapNotNull { identity.findUser(it) }
                for (user in users) {
                    identityItems.add(ActionBarItem(adapter.userRowLayout, user.id, LinkedAccount(user, identity)))
                }
            }
            identityItems.add(ActionBarItem(adapter.menuGroupEndLayout))
        }

        // The current identity's automatic replies are offered only when some of its users have
        // them on.
        val currentIdentity = sessionStore.identity
        val autoresponderItems = if (currentIdentity == null || currentIdentity.getEnabledUsers().isEmpty()) {
            emptyList()
        } else {
            listOf(ActionBarItem(adapter.autoresponderLayout, currentIdentity.id, currentIdentity))
        }

        // The final order is the title section, the identity sections, the automatic replies,
        // then the settings button.
        adapter.setRows(defaultItems + identityItems + autoresponderItems + ActionBarItem(adapter.settingsLayout))
        binding.identitySwitcherRecycler.setupAdapter(adapter)
    }

    internal fun switchIdentity(
        identity: Identity,
        accountID: Long?
    ) {
        val sessionStore = viewModel.getIdentity()

        // Picking the identity and account already in use does nothing.
        if (identity == sessionStore.identity && accountID == sessionStore.getCurrentUser()?.accountId) return

        // A null accountId is stored as 0L. It is saved before the switch runs.
        sessionStore.preferences.filteredAccountId = accountID ?: 0L

        // The switch also applies an account of the same identity; its event makes the main
        // screen reset its web sessions.
        sessionStore.switchIdentity(identity, accountId = accountID)
    }
}
