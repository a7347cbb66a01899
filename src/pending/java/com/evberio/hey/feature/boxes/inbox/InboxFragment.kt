/*
 * Shows the inbox as a BoxFragment destination. It uses the inbox view model together with
 * separate later, bubbled-up, archive and tracking view models: loadPostings refreshes them, and
 * their counts drive the later-cards preview or a relayout. Most observers, set up on the view
 * lifecycle, end in updateLayout, which waits for the recycler view's layout before calling
 * onRecyclerViewLaidOut. Taps on the app bar controls refresh, and so does navigating to the
 * inbox's own URL. When the user is authenticated, the update and review prompts are requested
 * once per view model instance.
 */
package com.evberio.hey.feature.boxes.inbox

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.evberio.hey.R
import com.evberio.hey.databinding.InboxFragmentBinding
import com.evberio.hey.databinding.MenuMeActionBinding
import com.evberio.hey.feature.boxes.BoxFragment
import com.evberio.hey.models.database.Posting
import com.evberio.hey.views.ButtonConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.fadeVisibility
import extensions.openPlayStore
import extensions.viewBinding
import helpers.AppReviewPrompter
import helpers.AppUpdateChecker
import helpers.PostingAction
import inbox.InboxAdapter
import inbox.InboxSwipeCallback
import inbox.InboxViewModel
import java.util.LinkedHashSet
import kotlinx.coroutines.launch
import notifications.NotificationsModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/inbox")
class InboxFragment : BoxFragment() {

    override val layoutId = R.layout.inbox_fragment

    private val inboxViewModel: InboxViewModel by viewModel()
    private val laterViewModel: LaterViewModel by viewModel()
    private val bubbledViewModel: BubbledViewModel by viewModel()
    private val archiveViewModel: ArchiveViewModel by viewModel()
    private val trackingViewModel: TrackingViewModel by viewModel()
    /**
     * With mode NONE the lazy lookup is not synchronized, so this property must be read from a
     * single thread.
     */
    private val notificationViewModel: NotificationsModel by inject(mode = LazyThreadSafetyMode.NONE)
    private val upgradeViewModel: AppUpdateChecker by inject()
    private val reviewViewModel: AppReviewPrompter by inject()
    private val cacheViewModel: CacheViewModel by inject()
    val pendingItems: LinkedHashSet<Any> = LinkedHashSet()
    val binding by viewBinding(InboxFragmentBinding::bind)

    /**
     * Latest values from the later and bubbled-up count flows, kept so updateLaterCards can
     * combine both whenever either one changes.
     */
    var oldLaterCount = 0
    var bubbledUpCount = 0

    /**
     * Overrides the base view model so BoxFragment's shared code works on the InboxViewModel
     * instance.
     */
    override val viewModel: InboxViewModel
        get() = inboxViewModel

    override fun setupClickListeners() {
        super.setupClickListeners()
        (binding.appBarInclude.menuButton as MaterialButton).setOnClickListener {
            onRefresh()
        }
        (binding.appBarInclude.titleButton as MaterialButton).setOnClickListener {
            onRefresh()
        }
        binding.appBarInclude.logo.setOnClickListener {
            onRefresh()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        (binding.appBarInclude.appBar as AppBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                setRefreshEnabled(verticalOffset == 0)
            }
        )
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.sections.observe(viewLifecycleOwner) {
            updateLayout()
        }
        viewModel.bubbledUp.count().observe(viewLifecycleOwner) {
            updateLaterCards()
        }
        viewModel.account.current().avatar.observe(viewLifecycleOwner) {
            inflateToolbarMenu()
        }
        settingsViewModel.coverArtChanges.observe(viewLifecycleOwner) {
            updateLayout()
        }
    }

    override fun setOfflineMenuVisible(visible: Boolean) {
        (binding.appBarInclude.offlineIndicator as MaterialButton).visibility = if (visible) View.VISIBLE else View.GONE
        (binding.appBarInclude.offlineIndicator as MaterialButton).setOnClickListener {
            onRefresh()
        }
    }

    override fun loadPostings(reload: Boolean) {
        super.loadPostings(reload)
        // Without an authenticated session nothing past the base load runs, so no inbox, counts or
        // secondary box refreshes are started.
        if (!viewModel.isAuthenticated()) {
            return
        }
        viewModel.loadInbox()
        viewModel.loadLaterCounts()
        // Each refresh gets its own coroutine so they run concurrently and one slow refresh does
        // not delay the others; all of them are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            laterViewModel.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            bubbledViewModel.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            archiveViewModel.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            trackingViewModel.refresh()
        }
        countsViewModel.refreshCounts()
    }

    override fun getBlankSlateImageRes(): Int {
        return 0
    }

    override fun setupAdapter() {
        context?.let {
            // The callback gets whatever adapter is assigned at this moment, which in this class
            // is the InboxAdapter from setupLayoutManager, so that must run first. With no
            // context, no callback is assigned.
            swipeCallback = InboxSwipeCallback(it, adapter)
        }
    }

    override fun onBulkModeChanged() {
        super.onBulkModeChanged()
        // The later-cards preview is hidden while a bulk selection is active, so its visibility is
        // rechecked whenever bulk mode changes.
        updateLaterCards()
    }

    override fun getBlankSlateText(): String? {
        return null
    }

    override fun observeCounts() {
        super.observeCounts()
        // collect suspends until its flow ends, so every flow needs its own launch; in a single
        // coroutine the first collect would block all the ones after it.
        viewLifecycleOwner.lifecycleScope.launch {
            laterViewModel.count.collect { count ->
                oldLaterCount = count
                updateLaterCards()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            bubbledViewModel.count.collect { count ->
                bubbledUpCount = count
                updateLaterCards()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            archiveViewModel.count.collect {
                updateLayout()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            trackingViewModel.count.collect {
                updateLayout()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unseenCount.collect {
                updateLayout()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            cacheViewModel.changes.collect {
                updateLayout()
            }
        }
    }

    override fun onPostingSelected(posting: Posting, action: PostingAction) {
        // Acts once the running item animations are finished
        binding.recyclerView.itemAnimator?.isRunning {
            viewModel.performAction(posting, action)
        }
    }

    override fun onShowUnseenPostings() {
        navigate(navigation.url("/imbox/unseen"))
    }

    override fun onPostingClicked(posting: Posting) {
        // While a bulk selection is active, taps select items and do not open them.
        if (bulkViewModel.selection.isActive()) {
            return
        }

        // Only single postings that are unseen and not bubbled up get marked seen, and this
        // happens before navigating away. Bundles are never marked here.
        if (!posting.isBundle() && !posting.seen && !posting.bubbledUp) {
            viewModel.markAsSeen(listOf(posting))
        }

        if (posting.isBundle()) {
            // A bundle opens its bundle URL and falls back to its plain app URL when that is null.
            navigate(posting.appBundleUrl ?: posting.appUrl)
        } else {
            navigate(posting.appUrl)
        }
    }

    override fun setupLayoutManager() {
        context?.let {
            adapter = InboxAdapter(it, this)
        }
    }

    override fun inflateToolbarMenu() {
        val toolbar = binding.appBarInclude.toolbar as MaterialToolbar
        // The menu is cleared first because this runs again on every avatar change, and inflating
        // again without clearing would duplicate the items.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.inbox)
        toolbar.setOnMenuItemClickListener(::onMenuItemClicked)
        // Menu items with an action view do not reach the menu item listener, so the me button
        // sends its own clicks to the same handler.
        toolbar.menu.findItem(R.id.menu_me)?.let { item ->
            item.actionView?.let {
                (MenuMeActionBinding.bind(it).meButton as ButtonConstraintLayout).setOnClickListener {
                    onMenuItemClicked(item)
                }
            }
        }
    }

    override fun shouldNavigateTo(newLocation: String): Boolean {
        val baseUrl = viewModel.session().baseUrl()
        // The base URL, with or without a trailing slash or an /imbox or /inbox path, refreshes
        // this screen and returns false; any other location is left to BoxFragment.
        return when (newLocation) {
            baseUrl,
            "$baseUrl/",
            "$baseUrl/imbox",
            "$baseUrl/inbox"
            -> {
                refresh()
                false
            }
            else -> super.shouldNavigateTo(newLocation)
        }
    }

    override fun hideBulkMenu() {
        super.hideBulkMenu()
        updateLaterCards()
    }

    fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_me -> {
                val identities = viewModel.identityRepository.store().state.value.identities()
                // With two or more identities the switcher opens. With one identity that has
                // several accounts, for example, the switcher also opens. With no identity, or
                // none having several accounts, settings opens.
                when {
                    identities.size > 1 -> {
                        navigate(navigation.url("/native/identity/switcher"))
                    }
                    !identities.any { it.hasMultipleAccounts() } -> {
                        navigate(navigation.url("/native/settings"))
                    }
                    else -> {
                        navigate(navigation.url("/native/identity/switcher"))
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        notificationViewModel.clearNotificationsForCurrentIdentity()
        viewModel.lifecycleScopeLaunch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateToolbarMenu()

        // The flag is set even if no prompt actually appears, so each view model instance asks at
        // most once rather than on every view recreation.
        if (viewModel.isAuthenticated() && !viewModel.updatePromptShown) {
            upgradeViewModel.showUpdatePromptIfNeeded(this) {
                context?.openPlayStore(customTabColorResId = null)
            }

            viewModel.updatePromptShown = true
        }

        if (viewModel.isAuthenticated() && !viewModel.reviewPromptShown) {
            // With no attached activity the review request is skipped and its flag stays false, so
            // a later view creation tries again.
            val activity = activity ?: return
            reviewViewModel.requestReviewIfNeeded(this, activity)
            viewModel.reviewPromptShown = true
        }
    }

    fun updateLayout() {
        // doOnLayout runs the action at once if the list is already laid out with no layout
        // pending, and otherwise after its next layout pass.
        binding.recyclerView.doOnLayout {
            onRecyclerViewLaidOut()
        }
    }

    fun updateLaterCards() {
        // For example, a later count of 0 and a bubbled-up count of 2 with no active selection
        // shows the cards; any active selection hides them.
        val showPreview = (oldLaterCount > 0 || bubbledUpCount > 0) && !bulkViewModel.selection.isActive()
        binding.laterCardsInclude.laterCards.fadeVisibility(showPreview, false)
    }

    override fun onShowBubbledUpPostings() {
        navigate(navigation.url("/imbox/bubbled_up"))
    }

    override fun onAnimationEnd(shown: Boolean) {
        settingsViewModel.let { model ->
            val prev = model.settings.display().coverArt
            // Only the showPreview field changes; copy keeps the other cover art settings.
            model.updateCoverArt(prev.copy(showPreview = shown))
        }
        updateLayout()
    }

    override fun onCoverArtSettingsClicked() {
        navigate(navigation.url("/native/cover_art/settings"))
    }

}
