package com.evberio.hey.feature.identity

import account.Event
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evberio.hey.R
import com.evberio.hey.databinding.IdentitySwitcherFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.models.Identity
import common.MenuItem
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import switcher.IdentitySwitcherAdapter
import switcher.IdentitySwitcherListener
import switcher.IdentitySwitcherViewModel
import switcher.UserIdentity
import util.viewBinding
import views.setup

@TurboNavGraphDestination(uri = "hey://fragment/identity/switcher")
class IdentitySwitcherFragment : NativeBottomSheetFragment(), IdentitySwitcherListener {
    override val layoutId = R.layout.identity_switcher_fragment
    val viewModel: IdentitySwitcherViewModel by viewModel()
    private val binding by viewBinding(IdentitySwitcherFragmentBinding::bind)

    override fun setupClickListeners() {
    }

    override fun setupObservers() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_MyTheme_BottomSheetDialog_Menu
        )
        super.onCreate(savedInstanceState)
    }

    override fun setupBindings() {
        val adapter = IdentitySwitcherAdapter(requireContext(), this)
        // The adapter list is built once here from session state, not kept in sync with later
        // changes.
        val identities = viewModel.sessionManager.state.identityList.items
        adapter.selectedAccountId = viewModel.sessionManager.state.currentUser?.accountId

        // The current identity is offered as an alternative only when it has active users
        val currentIdentity = viewModel.sessionManager.state.currentIdentity
        val activeUserCount = currentIdentity?.activeUsers?.size
        val alternativeIdentities = if (activeUserCount == null || activeUserCount == 0) {
            emptyList()
        } else {
            listOf(MenuItem(adapter.alternativeIdentityViewType, currentIdentity))
        }

        val alternativeItems =
            listOf(MenuItem(adapter.subheaderViewType, "Show emails from...")) + alternativeIdentities

        val identityItems = ArrayList<MenuItem>()
        // Sorting by id keeps the order stable whatever order the session holds. Each identity is
        // wrapped in section start and end markers.
        for (identity in identities.sortedBy { it.id }) {
            identityItems.add(MenuItem(adapter.sectionStartViewType))
            identityItems.add(MenuItem(adapter.identityViewType, identity.id, identity))
            if (identity.hasUsers()) {
                // User ids that findUser cannot resolve are skipped rather than shown as empty
                // rows.
                val users = identity.userIds().mapNotNull { identity.findUser(it) }
                for (user in users) {
                    identityItems.add(
                        MenuItem(adapter.userViewType, user.id, UserIdentity(user, identity))
                    )
                }
            }
            identityItems.add(MenuItem(adapter.sectionEndViewType))
        }

        val viewAllItems = identityItems + alternativeItems

        val defaultItems = ArrayList<MenuItem>()
        defaultItems.add(MenuItem(adapter.sectionStartViewType))
        defaultItems.add(MenuItem(adapter.headerViewType))
        defaultItems.add(MenuItem(adapter.sectionEndViewType))

        // The final order is the header section, then identity sections, then the subheader and
        // the optional alternative. With two identities of one user each: 3 + 4 + 4 + 1, plus 1 if
        // the alternative is shown, gives 12 or 13 items.
        val adapterItems = defaultItems + viewAllItems

        adapter.setItems(adapterItems)
        binding.identitySwitcherRecycler.setup(adapter)
    }

    override fun setupToolbar() {
    }

    internal fun selectUser(
        identity: Identity?,
        accountId: Long?
    ) {

        val selectedIdentity =
            identity != viewModel.sessionManager.state.currentIdentity
        val selectedAccountId =
            accountId != viewModel.sessionManager.state.currentUser?.accountId

        // Picking the identity and account already in use does nothing.
        if (!(selectedIdentity || selectedAccountId)) return

        // A null accountId is stored as 0L. It is saved before either switch runs.
        viewModel.sessionManager.preferences.saveAccountId(accountId ?: 0L)

        // A different identity is switched together with the account.
        if (identity != viewModel.sessionManager.state.currentIdentity) {
            viewModel.sessionManager.state.switchIdentity(identity, accountId = accountId)
        } else {
            // For the same identity, only the user changes, and Event(true) is handed to
            // userSwitched.
            val state = viewModel.sessionManager.state
            state.switchUser(accountId)
            state.userSwitched.i(Event(true))
        }
    }
}
