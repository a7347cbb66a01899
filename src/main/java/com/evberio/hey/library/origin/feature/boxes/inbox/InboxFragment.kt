/*
 * Runs the inbox screen. It wires the header, the toolbar menu and the posting list to the inbox
 * view model and several helper view models, and turns taps, swipes, selection changes and menu
 * picks into navigation or view-model calls. The base class calls the overridden hooks. setupMenu
 * and observePostings start LiveData observers and coroutines that are tied to the view lifecycle,
 * and these keep the offline and downloads entries and the URL pre-cache current. The later/parked
 * strip is recomputed from the two card counters and the bulk-selection state. The list's scroll
 * state is saved in onPause and restored after a layout pass or a cancelled dialog.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.WorkInfo
import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationsState
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel2
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.InboxFragmentBinding
import com.evberio.hey.library.resources.databinding.MenuAvatarViewBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import androidx.core.view.isVisible
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import replylaterbox.ReplyLaterViewModel
import review.ReviewPrompter
import update.UpdatePrompter

@TurboNavGraphDestination(uri = "hey://fragment/inbox")
class InboxFragment : BoxFragment() {
    /**
     * Returned by layoutResId, so the base class inflates this layout.
     */
    val layoutId: Int = R.layout.inbox_fragment

    override val viewModel: InboxViewModel by viewModel()
    private val reviewPrompter: ReviewPrompter by viewModel()
    private val updatePrompter: UpdatePrompter by viewModel()
    /**
     * Resolved from Koin's global container rather than the fragment's scope.
     */
    private val notificationsState: NotificationsState by GlobalContext.get().inject()
    val stickyListViewModel: StickiesListViewModel by viewModel()
    /** Reply Later's postings, for the later card. */
    val coverArtViewModel: ReplyLaterViewModel by viewModel()
    /** Set Aside's postings, for the parked card. */
    val stickiesViewModel: SetAsideViewModel by viewModel()
    private val coverArtSettingsViewModel: CoverArtViewModel2 by viewModel()
    /**
     * Receives the id of each swiped posting before its swipe is handled.
     */
    val pendingPostingIds = mutableSetOf<Long>()
    /**
     * Holds every URL already handed to the session for pre-caching, so preCacheUrls can drop
     * repeats.
     */
    val preCachedUrls = mutableSetOf<String>()
    /** The offline dialog's helper, looked up on first use. */
    val clearancesState = lazy { InboxFragmentProvider(this, 0)() as OfflineHelper }
    val inboxBinding by viewBinding(InboxFragmentBinding::bind)
    /**
     * Both counters start at 0, and updateLaterCardsVisibility reads them.
     */
    var laterCardCount = 0
    var parkedCardCount = 0
    /**
     * Stays null until the first onPause, so restoring before then does nothing.
     */
    private var listState: Parcelable? = null

    override val contentLayoutId: Int = 0

    override fun getTitle(): String? = null

    override fun onSelectionStarted() {
        // The visibility update reads the binding, so it is skipped when there is no view.
        if (view != null) updateLaterCardsVisibility()
    }

    override fun onSelectionCleared() {
        if (view != null) updateLaterCardsVisibility()
    }

    override fun onSelectionModeChanged(isSelectable: Boolean) {
        // With no saved cover art, a default CoverArt() is used and only its maximized flag is
        // set.
        val coverArt = coverArtSettingsViewModel.coverArtViewModel.prefs.covertArt ?: CoverArt()
        // The cover art's maximized flag is stored in the cover art preferences, and the scroll
        // position is restored after the next layout.
        coverArtSettingsViewModel.setCoverArt(coverArt.copy(maximized = isSelectable))
        updateWhenLaidOut()
    }

    override fun onSelectionEnded() {
        navigate(navigator.buildUrl("/native/cover_art/settings"))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        inboxBinding.header.later.setOnClickListener { navigate("/imbox/later") }
        inboxBinding.header.parked.setOnClickListener { navigate("/imbox/parked") }
        inboxBinding.header.attic.setOnClickListener { navigate("/imbox/attic") }
        inboxBinding.header.searchBar.setOnClickListener(HeaderClickListener(this, 2))
        inboxBinding.header.newMessage.setOnClickListener(HeaderClickListener(this, 3))
        inboxBinding.header.screenerLayout.setOnClickListener(HeaderClickListener(this, 4))
    }

    override fun configureToolbar() {
        super.configureToolbar()
        // AppBarLayout reports offsets from 0 down to minus its scroll range, so an offset of -56
        // moves the later strip 56 px up with the collapsing bar.
        inboxBinding.header.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
                inboxBinding.laterNav.root.translationY = verticalOffset.toFloat()
            }
        )
    }

    override fun setupToolbarMenu() {
        with(inboxBinding.header.toolbar) {
            // Clearing first keeps repeated calls, from onViewCreated and from every identity
            // event, from stacking duplicate items.
            menu.clear()
            inflateMenu(R.menu.inbox)
            setOnMenuItemClickListener { item: MenuItem -> handleMenuItem(item) }
            menu.findItem(R.id.menu_me)?.let { item ->
                item.actionView?.let { actionView ->
                    val menuItemView = MenuAvatarViewBinding.bind(actionView)
                    // The avatar's action view takes the click itself, so the click is forwarded
                    // to the same handler as a normal menu pick.
                    menuItemView.avatarButton.setOnClickListener {
                        handleMenuItem(item)
                    }
                }
            }
            menu.findItem(R.id.menu_downloads)?.actionView?.setOnClickListener(HeaderClickListener(this@InboxFragment, 1))
        }
    }

    /**
     * Returns true only for menu_me, so the toolbar treats every other item as unhandled.
     * Examples: with two identities it goes to the switcher; with one identity that has multiple
     * accounts it also goes to the switcher; with one single-account identity, or none, it goes to
     * settings.
     */
    fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_me -> {
                val identities = viewModel
                    .sessionStore
                    .repository
                    .getIdentities()

                if (identities.size > 1) {
                    navigate(navigator.buildUrl("/native/identity/switcher"))
                    return true
                }

                // A single identity still gets the switcher when it can switch accounts
                if (
                    viewModel
                        .sessionStore
                        .repository
                        .getIdentities()
                        .any { identity -> identity.hasMultipleAccounts() }
                ) {
                    navigate(navigator.buildUrl("/native/identity/switcher"))
                    return true
                }

                navigate(navigator.buildUrl("/native/settings"))
                return true
            }
        }

        return false
    }

    override fun setupMenu() {
        super.setupMenu()
        observeClearances()
        // The offline entry shows while any unique "downloads" work is unfinished. Work that is
        // only ENQUEUED therefore shows it, but the RUNNING-only check below would still hide the
        // downloads item.
        viewModel
            .workManager
            .getWorkInfosForUniqueWorkLiveData("downloads")
            .observe(viewLifecycleOwner) { workInfos ->
                updateOfflineMenuItem(workInfos.any { workInfo -> !workInfo.state.isFinished })
            }

        // Each identity event rebuilds the whole toolbar menu.
        viewModel
            .sessionStore
            .identityEvents
            .observe(viewLifecycleOwner) { setupToolbarMenu() }

        // The downloads entry shows while a download runs.
        viewModel.workManager.getWorkInfosByTagLiveData("downloads").observe(viewLifecycleOwner) { workInfos ->
            inboxBinding.header.toolbar.menu.findItem(R.id.menu_downloads)?.isVisible = workInfos.any { it.state == WorkInfo.State.RUNNING }
        }
    }

    private fun observeClearances() {
        // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every clearances emission shows the screener's count. Collection restarts on each
            // resume, reading the identity again, and stops when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectClearances() }
        }
    }

    override fun updateOfflineMenuItem(isOfflineEnabled: Boolean) {
        inboxBinding.header.offline.visibility = if (isOfflineEnabled) View.VISIBLE else View.GONE
        // The listener is set again on every update, whether the entry is visible or gone.
        inboxBinding.header.offline.setOnClickListener(HeaderClickListener(this, 0))
    }

    override fun onLoadStarted() {
        super.onLoadStarted()
        updateLaterCardsVisibility()
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
        updateLaterCardsVisibility()
    }

    /** Puts the list back where it stood when the view last paused. */
    fun restoreScrollPosition() {
        listState?.let { inboxBinding.list.layoutManager?.onRestoreInstanceState(it) }
    }

    override fun onPause() {
        listState = inboxBinding.list.layoutManager?.onSaveInstanceState()
        super.onPause()
    }

    fun updateWhenLaidOut() {
        // Runs right away when the list is laid out, otherwise once its next layout pass is done
        inboxBinding.list.doOnLayout { restoreScrollPosition() }
    }

    fun updateLaterCardsVisibility() {
        val hasLaterCards = laterCardCount > 0
        val hasParkedCards = parkedCardCount > 0
        // Example: laterCardCount 0 and parkedCardCount 2 with no selection gives visible, while
        // the same counts in bulk mode give hidden.
        val isSelecting = bulkActionListener.isBulkActionsMode()
        // Later cards stay hidden while postings are being selected
        val isVisible = (hasLaterCards || hasParkedCards) && !isSelecting
        val laterCards = inboxBinding.laterNav.laterCards
        laterCards.isVisible = isVisible
    }

    override fun syncBoxes(isMandatory: Boolean) {
        // The base sync always runs first. The identity and stickies fetch then runs only for a
        // logged-in session, and otherwise a warning is logged.
        super.syncBoxes(isMandatory)

        if (viewModel.isLoggedIn()) {
            fetchLatest()
        } else ClogLogger.log(ClogLevel.W, "Inbox", ClogTelemetry.Default, "User is not authenticated", null)
    }

    private fun fetchLatest() {
        viewModel.fetchIdentity()
        stickyListViewModel.fetchStickies()
    }

    override val layoutResId: Int
        get() = layoutId

    override fun shouldNavigateTo(newLocation: String): Boolean {
        // buildUrl("") gives the inbox root. If it is X, then X, X/, X/imbox and X/inbox all
        // scroll the list to the top and return false, which cancels that navigation.
        val inboxPath = navigator.buildUrl("")
        return when (newLocation) {
            inboxPath, "$inboxPath/", "$inboxPath/imbox", "$inboxPath/inbox" -> {
                scrollToTop()
                false
            }

            else -> super.shouldNavigateTo(newLocation)
        }
    }

    override fun onPostingTapped(posting: Posting) {
        when {
            // In bulk mode a tap goes only to the selection listener, with no navigation and no
            // marking as seen.
            bulkActionListener.isBulkActionsMode() -> bulkActionListener.onPostingTapped(posting)
            else -> {
                // Only single postings that are unseen and have not bubbled up are marked seen,
                // and bundles are never marked.
                if (!posting.isBundle() && !posting.seen && !posting.bubbledUp) {
                    viewModel.markSeen(listOf(posting))
                }

                if (posting.isBundle()) {
                    // A bundle opens its bundle URL when it has one and falls back to its normal
                    // URL otherwise.
                    navigate(posting.appBundleUrl ?: posting.appUrl)
                } else {
                    navigate(posting.appUrl)
                }
            }
        }
    }

    /**
     * Equals the number of selected ids, since the copy to a list keeps every element.
     */
    override fun getSelectedCount(): Int = bulkActionListener
        .selectedIds
        .toList()
        .size

    override fun setupAdapter() {
        // Without a context the fragment is detached, and the adapter is left as it was.
        val context = context ?: return
        adapter = InboxAdapter(context, this)
    }

    override fun setupItemTouchHelper() {
        val context = context ?: return
        // Passes the adapter field that setupAdapter assigns, so it relies on that assignment.
        attachSwipeCallback(InboxSwipeCallback(context, adapter))
    }

    override fun observePostings() {
        super.observePostings()
        observeLaterCards()
        observePreCacheUrls()
    }

    private fun observeLaterCards() {
        with(viewLifecycleOwner.lifecycleScope) {
            // Both coroutines run in the view's lifecycle scope and stop when the view is
            // destroyed.
            launch { observeLaterCardsOnResume() }
            launch { observeParkedCards() }
        }
    }

    private fun observePreCacheUrls() {
        with(viewLifecycleOwner.lifecycleScope) {
            // Four URL flows feed one shared set, so a URL emitted by any two of them is cached
            // once.
            launch { viewModel.imboxUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.feedUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.paperTrailUrls.collect { urls -> preCacheUrls(urls) } }
            launch { viewModel.laterUrls.collect { urls -> preCacheUrls(urls) } }
        }
    }

    /** Caches the pages at [urls] for offline reading, each once while this screen lasts. */
    fun preCacheUrls(urls: List<String>) {
        // Set.add returns false for a URL already present, so the filter keeps only new ones.
        // Example: with "a" stored, ["a","b","b"] keeps just the first "b".
        urls.filter { preCachedUrls.add(it) }.forEach { session.preCacheLocation(it) }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears active notifications and asks again whether parked email exists.
        notificationsState.cancelActiveNotifications()
        viewModel.checkParkedEmailExists()
    }

    override fun onPostingSwiped(posting: Posting, direction: SwipeDirection) {
        // The swipe is handled once the running item animations have finished
        (inboxBinding.list.itemAnimator ?: return).isRunning(
            PostingSwipeHandler(this, posting, direction).also { pendingPostingIds += posting.id }
        )
    }

    override fun onStartAfterDialogCancel() {
        restoreScrollPosition()
    }

    override fun onRefresh() {
        // Without a box named "imbox" no dialog is shown.
        val box = viewModel.findBoxNamed("imbox")
            ?: return

        // Items whose data is not a Posting are skipped, so only posting ids are selected.
        val ids = adapter.items.mapNotNull { item -> (item.data as? Posting)?.id }
        val addedIds = bulkActionListener.selectedIds
        if (bulkActionListener.isBulkActionsMode()) {
            addedIds.addAll(ids)
            // A full rebind lets every row show its new selected state.
            adapter.notifyDataSetChanged()
        }

        // The dialog appears in and out of bulk mode. Confirming marks the whole box seen, and
        // cancelling ends bulk mode through finish().
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.box_mark_all_as_seen_dialog_title)
            .setMessage(R.string.box_mark_all_as_seen_dialog_message)
            .setNegativeButton(R.string.button_cancel) { _, _ ->
                bulkActionListener
                    .finish()
            }
            .setPositiveButton(R.string.box_mark_all_as_seen_dialog_confirm) { _, _ ->
                viewModel.markAllSeen(box)
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu is built after the base class has set up the view, because it reads the
        // binding.
        setupToolbarMenu()
        updatePrompter.showUpdate(this)
        reviewPrompter.showUpdate(requireActivity())
    }
}
