package com.evberio.hey.library.origin.feature.boxes.inbox

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.MenuItem
import android.view.View
import androidx.core.view.doOnLayout
import androidx.datastore.preferences.protobuf.x1_2
import androidx.lifecycle.lifecycleScope
import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.feature.notifications.NotificationsState
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.InboxFragmentBinding
import com.evberio.hey.library.resources.databinding.MenuAvatarViewBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.clog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import review.ReviewPrompter
import update.UpdatePrompter

@TurboNavGraphDestination(uri = "hey://fragment/inbox")
class InboxFragment : BoxFragment() {
    val layoutId: Int = R.layout.inbox_fragment

    override val viewModel: InboxViewModel by viewModel()
    private val reviewPrompter: ReviewPrompter by viewModel()
    private val updatePrompter: UpdatePrompter by viewModel()
    private val coverArtViewModel: CoverArtViewModel by viewModel()
    private val stickiesViewModel: StickiesViewModel by viewModel()
    private val downloadsViewModel: DownloadsViewModel by viewModel()
    private val prefsViewModel: PrefsViewModel by viewModel()
    private val notificationsState: NotificationsState by GlobalContext.get().inject()
    private val clearancesState: ClearancesState by inject()
    val pendingPostingIds = mutableSetOf<Long>()
    val binding by x1_2.P(this, InboxFragmentBinding::bind)
    var laterCardCount = 0
    var parkedCardCount = 0

    override val contentLayoutId: Int = 0

    override fun getTitle(): String? = null

    override fun onSelectionStarted() {
        withView { updateLaterCardsVisibility() }
    }

    override fun onSelectionCleared() {
        withView { updateLaterCardsVisibility() }
    }

    override fun onSelectionModeChanged(isSelectable: Boolean) {
        val coverArt = coverArtSettingsViewModel.preferences.get().coverArt
        // The multi-select flag is stored in the cover art preferences, and the scroll position is
        // restored after the next layout.
        coverArtSettingsViewModel.update(coverArt.copy(isMultiSelect = isSelectable))
        updateWhenLaidOut()
    }

    override fun onSelectionEnded() {
        navigate(routes().url("/native/cover_art/settings"))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        binding.header.later.setOnClickListener { navigate("/imbox/later") }
        binding.header.parked.setOnClickListener { navigate("/imbox/parked") }
        binding.header.attic.setOnClickListener { navigate("/imbox/attic") }
    }

    override fun configureToolbar() {
        super.configureToolbar()
        binding.header.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
                binding.laterNav.root.translationY = verticalOffset.toFloat()
            }
        )
    }

    override fun setupToolbarMenu() {
        with(binding.header.toolbar) {
            // This runs on view creation and on every identity change, so the menu is cleared
            // first or items would pile up on each inflate.
            menu.clear()
            inflateMenu(R.menu.inbox)
            setOnMenuItemClickListener { item: MenuItem -> handleMenuItem(item) }
            menu.findItem(R.id.menu_me)?.let { item ->
                item.actionView?.let { actionView ->
                    val menuItemView = MenuAvatarViewBinding.bind(actionView)
                    menuItemView.avatarButton.setOnClickListener {
                        handleMenuItem(item)
                    }
                }
            }
        }
    }

    fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_me -> {
                val identities = viewModel
                    .identityProvider
                    .get()
                    .identityStore
                    .identities()

                // With two or more identities the switcher opens without checking accounts.
                if (identities.size > 1) {
                    navigate(routes().url("/native/identity/switcher"))
                    return true
                }

                // A single identity still gets the switcher when it can switch accounts
                if (
                    viewModel
                        .identityProvider
                        .get()
                        .identityStore
                        .identities()
                        .any { identity -> identity.hasSwitchableAccounts() }
                ) {
                    navigate(routes().url("/native/identity/switcher"))
                    return true
                }

                // Reached with one identity, or none, when no identity has switchable accounts.
                navigate(routes().url("/native/settings"))
                return true
            }
        }

        // Any other item id returns false, so the toolbar treats it as unhandled.
        return false
    }

    override fun setupMenu() {
        super.setupMenu()
        observeClearances()
        viewModel
            .workManager
            .b("downloads")
            .observe(viewLifecycleOwner) { workInfos ->
                updateOfflineMenuItem(workInfos.any { workInfo -> !workInfo.state.isFinished })
            }

        viewModel
            .sessionProvider
            .get()
            .currentIdentity
            .observe(viewLifecycleOwner) { setupToolbarMenu() }

        coverArtSettingsViewModel
            .coverArt
            .observe(viewLifecycleOwner) { coverArt -> handleCoverArt(coverArt) }
    }

    private fun observeClearances() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Every clearances emission restores the scroll position until the view is destroyed.
            clearancesState.clearances.collect { restoreScrollPosition() }
        }
    }

    override fun updateOfflineMenuItem(isOfflineEnabled: Boolean) {
        binding.header.offline.visibility = if (isOfflineEnabled) View.VISIBLE else View.GONE
        binding.header.offline.setOnClickListener {
            navigate(routes().url("/native/settings"))
        }
    }

    override fun onLoadStarted() {
        super.onLoadStarted()
        updateLaterCardsVisibility()
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
        updateLaterCardsVisibility()
    }

    fun updateWhenLaidOut() {
        // Runs right away when the list is laid out, otherwise once its next layout pass is done
        binding.list.doOnLayout { restoreScrollPosition() }
    }

    fun updateLaterCardsVisibility() {
        val hasLaterCards = laterCardCount > 0
        val hasParkedCards = parkedCardCount > 0
        val isSelecting = bulkActionListener.isSelecting()
        // Later cards stay hidden while postings are being selected
        val isVisible = (hasLaterCards || hasParkedCards) && !isSelecting
        val laterCards = binding.laterNav.laterCards
        b_2.g(laterCards, isVisible, true)
    }

    override fun syncBoxes(isMandatory: Boolean) {
        super.syncBoxes(isMandatory)

        // When not authenticated this only logs. The parent sync has already run.
        if (viewModel.isAuthenticated()) {
            fetchLatest()
        } else clog("User is not authenticated", ClogLevel.W)
    }

    private fun fetchLatest() {
        viewModel.fetchIdentity()
        stickyListViewModel.fetchStickies()
        // Separate coroutines keep one fetch from waiting on the other. Both are cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchNotificationsCount() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchLaterPostings() }
    }

    override val layoutResId: Int
        get() = layoutId

    override fun shouldNavigateTo(newLocation: String): Boolean {
        val inboxPath = viewModel.accountUrls().base()
        return when (newLocation) {
            // Any of these four forms of the account base, such as "B", "B/", "B/imbox" or
            // "B/inbox", means the inbox itself, so the list scrolls to the top and false stops
            // the navigation. "B/imbox/later" falls through to the parent.
            inboxPath, "$inboxPath/", "$inboxPath/imbox", "$inboxPath/inbox" -> {
                scrollToTop()
                false
            }

            else -> super.shouldNavigateTo(newLocation)
        }
    }

    override fun onPostingTapped(posting: Posting) {
        when {
            // In selection mode a tap toggles the posting instead of opening it.
            bulkActionListener.isSelecting() -> bulkActionListener.toggle(posting)
            else -> {
                // Only single postings that are unseen and not bubbled up are marked seen. Bundles
                // are never marked here.
                if (!posting.isBundle() && !posting.seen && !posting.bubbledUp) {
                    viewModel.markAsSeen(listOf(posting))
                }

                if (posting.isBundle()) {
                    // A bundle without its own URL opens its plain app URL.
                    navigate(posting.appBundleUrl ?: posting.appUrl)
                } else {
                    navigate(posting.appUrl)
                }
            }
        }
    }

    override fun getSelectedCount(): Int = bulkActionListener
        .selectedIds
        .toList()
        .size

    override fun setupAdapter() {
        // Without a context no adapter is created.
        val context = context ?: return
        adapter = InboxAdapter(context, this)
    }

    override fun setupItemTouchHelper() {
        val context = context ?: return
        attachSwipeCallback(PostingSwipeCallback(context, requireAdapter()))
    }

    override fun observePostings() {
        super.observePostings()
        observeLaterCards()
        observePreCacheUrls()
    }

    private fun observeLaterCards() {
        with(viewLifecycleOwner.lifecycleScope) {
            launch {
                // Each collector stores its count before the shared check, so visibility reflects
                // the latest value of both counts.
                viewModel.laterCardCount.collect { count ->
                    laterCardCount = count
                    updateLaterCardsVisibility()
                }
            }
            launch {
                viewModel.parkedCardCount.collect { count ->
                    parkedCardCount = count
                    updateLaterCardsVisibility()
                }
            }
        }
    }

    private fun observePreCacheUrls() {
        with(viewLifecycleOwner.lifecycleScope) {
            launch { viewModel.imboxUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.feedUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.paperTrailUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.laterUrls.collect { urls -> preCacheUrls(urls) } }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the inbox cancels active notifications.
        notificationsState.cancelActiveNotifications()
        viewModel.checkParkedEmailExists()
    }

    override fun onPostingSwiped(posting: Posting, direction: SwipeDirection) {
        // The swipe is handled once the running item animations have finished
        (binding.list.itemAnimator ?: return).isRunning {
            // The id is recorded before the swipe action runs.
            pendingPostingIds += posting.id
            handleSwipeAction(posting, direction)
        }
    }

    override fun onStartAfterDialogCancel() {
        restoreScrollPosition()
    }

    override fun onRefresh() {
        // Without an "imbox" box nothing happens and no dialog is shown.
        val box = viewModel.findBoxNamed("imbox")
            ?: return

        // Ids are taken from the items loaded at this moment, before the dialog opens.
        val ids = requireAdapter().items.snapshot.toList().map { posting -> posting.id }
        val addedIds = bulkActionListener.addedIds
        if (addedIds.a) {
            addedIds.d.addAll(ids)
            addedIds.c?.invoke(addedIds.d)
        }

        // Nothing is marked until the user confirms. Cancelling clears the selection.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.box_mark_all_as_seen_dialog_title)
            .setMessage(R.string.box_mark_all_as_seen_dialog_message)
            .setNegativeButton(R.string.button_cancel) { _, _ ->
                bulkActionListener
                    .fireClear()
            }
            .setPositiveButton(R.string.box_mark_all_as_seen_dialog_confirm) { _, _ ->
                viewModel.markAllAsSeen(box)
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarMenu()
        updatePrompter.showUpdate(this)
        reviewPrompter.showUpdate(requireActivity())
    }
}
