/*
 * Provides the shared base screen for a box of postings: it wires a RecyclerView list with swipe
 * and bulk-selection handling, keeps the adapter in step with the view model, and turns bulk menu
 * choices into moves, marks or navigations. setupViews builds the list, the swipe helper and the
 * BulkActionListener. setupObservers and setupErrorHandling subscribe to view model LiveData, and
 * most of those observers end in updateAdapterState, which rebuilds a PostingListState and
 * regenerates the adapter items. Subclasses supply layoutId and setupLayoutManager and may replace
 * viewModel, loadPostings, swipe setup and toolbar menus. Postings reload on resume, on refresh,
 * from the offline button and after a modal returns a refresh location.
 */
package com.evberio.hey.feature.boxes

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import boxes.BoxEventListener
import boxes.BoxSwipeCallback
import boxes.BoxViewModel
import boxes.BulkActionListener
import boxes.BulkModeListener
import boxes.PostingAdapter
import boxes.ScrollListener
import boxes.TopPostingsUpdater
import com.evberio.hey.R
import com.evberio.hey.databinding.BoxFragmentBinding
import com.evberio.hey.databinding.BoxMenuBinding
import com.evberio.hey.databinding.OfflineMenuItemBinding
import com.evberio.hey.feature.boxes.inbox.InboxFragment
import com.evberio.hey.feature.bridge.MenuComponent
import com.evberio.hey.feature.menus.MenuLayoutManager
import com.evberio.hey.feature.natives.NativeFragment
import com.evberio.hey.models.Clearances
import com.evberio.hey.models.Glance
import com.evberio.hey.models.database.Posting
import com.google.android.material.bottomsheet.BottomSheetDialog
import decoration.MenuDecoration
import dev.fenlario.turbo.session.TurboSessionModalResult
import kotlinx.coroutines.launch
import menu.MenuAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.PreferencesViewModel
import scroll.BoxScrollListener
import state.PostingListState
import support.AccessibilityHelper
import support.SwipeAction
import support.SwipeCallback

/**
 * Abstract so that each concrete box supplies its layout resource and layout manager setup; the
 * fragment also serves as its own list event and bulk-mode listener.
 */
abstract class BoxFragment : NativeFragment(),
    BoxEventListener,
    BulkModeListener {

    /**
     * Default view model; every call below goes through the overridable viewModel property, so a
     * subclass that overrides it bypasses this instance.
     */
    private val boxViewModel: BoxViewModel by viewModel()
    private val accessibilityHelper: AccessibilityHelper by inject()
    protected val sessionManager: SessionManager by inject()
    protected val analytics: Analytics by inject()
    protected val connectivityMonitor: ConnectivityMonitor by inject()
    protected val accountViewModel: AccountViewModel by viewModel()
    private val preferencesViewModel: PreferencesViewModel by viewModel()

    val binding by viewBinding(BoxFragmentBinding::bind)
    /**
     * Never assigned in this class, so a subclass must set it before setupViews or
     * updateAdapterState run, or the lateinit access throws.
     */
    lateinit var adapter: PostingAdapter
    var refreshing = false
    var swipeCallback: SwipeCallback? = null
    /**
     * Starts as an empty default and is replaced whenever the account's clearances emit, so later
     * state rebuilds use the latest value.
     */
    var clearances = Clearances()
    abstract val layoutId: Int
    abstract fun setupLayoutManager()

    /**
     * Created in setupViews; onBeforeNavigation, onBulkMenuItem and onPostingClicked read its
     * selection, so they need setupViews to have run first.
     */
    lateinit var bulkActionListener: BulkActionListener
    open val viewModel: BoxViewModel
        get() = boxViewModel

    final override fun onBeforeNavigation() {
        super.onBeforeNavigation()
        // Clears the selection before leaving, so bulk mode does not carry over to the next
        // screen.
        bulkActionListener.selection.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from screens pushed on top of this one.
        loadPostings(false)
    }

    final override fun onStartAfterModalResult(result: TurboSessionModalResult) {
        super.onStartAfterModalResult(result)

        // A modal can ask the box to reload its postings once it closes
        if (result.location.contains("refresh_historical_location")) {
            loadPostings(false)
        }
    }

    override fun onBulkModeChanged() {
        binding.boxButtonsInclude.renvoNixButton.isVisible = pathProperties.hasRenvoNixButton()
        swipeCallback?.swipeEnabled = true
    }

    override fun hideBulkMenu() {
        binding.boxButtonsInclude.renvoNixButton.isVisible = false
        swipeCallback?.swipeEnabled = false

        // Spoken for screen readers because the bulk action controls sit above the list.
        accessibilityHelper.announce(context, "Navigate up to previous controls for bulk actions")
    }

    /**
     * Dispatches on the item's action string against the companion constants; an action that
     * matches none does nothing, yet the selection is still cleared. IMBOX and DONE both call
     * moveToInbox.
     */
    fun onBulkMenuItem(item: MenuComponent.Item, selected: List<Posting>) {
        when (item.action) {
            IMBOX -> moveToInbox(selected)
            SEEN -> viewModel.markSeen(selected)
            UNSEEN -> viewModel.markUnseen(selected)
            FOLLOW -> viewModel.follow(selected)
            UNFOLLOW -> viewModel.unfollow(selected)
            DONE -> moveToInbox(selected)
            REPLY_LATER -> moveToReplyLater(selected)
            SET_ASIDE -> moveToSetAside(selected)
            PAPER_TRAIL -> {
                // Each scope group is moved in a separate call; if no box is found for the name,
                // nothing in that group moves.
                groupByBoxId(selected).forEach { (_, postings) ->
                    val box = viewModel.findBox("trailbox")
                    box?.let { viewModel.moveTo(postings, it) {} }
                }
            }
            FEEDBOX -> {
                groupByBoxId(selected).forEach { (_, postings) ->
                    val box = viewModel.findBox("feedbox")
                    box?.let { viewModel.moveTo(postings, it, null) }
                }
            }
            TRASH -> viewModel.trash(selected)
            // Uses only the first selected posting; an empty selection makes first() throw
            // NoSuchElementException.
            NOTE -> openNoteEditor(selected.first())
            // The selected ids go into the posting_ids query parameter of a URL built by
            // urlBuilder.
            MAKE_PROJECT -> navigate(urlBuilder.url("/postings/collectings/new?posting_ids=" + selected.joinedIds()))
            MERGE_THREADS -> navigate(urlBuilder.url("/postings/merges/new?posting_ids=" + selected.joinedIds()))
            READ_TOGETHER -> navigate(urlBuilder.url("/postings/readings?posting_ids=" + selected.joinedIds()))
            POSTING_FILINGS -> navigate(
                urlBuilder.url("/postings/filings/new?posting_ids=" + selected.joinedIds())
            )
            BUBBLE_UP_LATER -> navigate(urlBuilder.bubbleUpUrl(selected))
        }

        // Runs after every branch, including the navigating ones, so bulk mode ends once an action
        // is chosen.
        bulkActionListener.selection.clear()
    }

    override fun onPostingClicked(posting: Posting) {
        // While a bulk selection is active, a tap does not open the posting.
        if (bulkActionListener.selection.isActive()) return

        navigate(posting.url)
    }

    override fun onPostingSelected(posting: Posting, action: SwipeAction) {
        // Whatever SwipeAction arrives, this base class moves the single posting to the inbox.
        moveToInbox(listOf(posting))
    }

    /**
     * No-op hooks so that subclasses override only the events they handle.
     */
    override fun onPostingRemoved(postingId: Long) {}

    override fun onSelectionChanged(postingId: Long, selectedPostings: List<Posting>) {}

    override fun onSelectionUpdated(postingId: Long, selectedPostings: List<Posting>) {}

    override fun onListRefreshed() {}

    override fun onSwipeReset() {}

    override fun onEndReached() {}

    override fun onSelectionCleared() {}

    override fun blankSlateText(): String? {
        return pathProperties["blank_slate_text"]
    }

    override fun setupClickListeners() {
        binding.boxButtonsInclude.renvoNixButton.setOnClickListener { showRenvoNix() }
    }

    final override fun setupViews() {
        // Collects for the life of the view; each preferences emission rebuilds the adapter items.
        viewLifecycleOwner.lifecycleScope.launch {
            preferencesViewModel.preferences.collect { updateAdapterState() }
        }

        val layoutManager = LinearLayoutManager(requireContext()).also {
            setupLayoutManager()
        }
        binding.recyclerView.attachAdapter(adapter, layoutManager)
        binding.recyclerView.addOnScrollListener(ScrollListener(this))

        setupSwipeActions()

        bulkActionListener = BulkActionListener(adapter, this, this, binding)
        binding.recyclerView.addOnScrollListener(BoxScrollListener(this, 3))

        binding.refreshLayout.apply {
            setOnRefreshListener {
                // A pull to refresh counts as an external refresh.
                refresh(true)
            }
        }

        binding.boxButtonsInclude.renvoNixButton.isVisible = pathProperties.hasRenvoNixButton()
        inflateToolbarMenu()
    }

    final override fun setupObservers() {
        // This observer only turns the spinner on; the movingTo observer in setupErrorHandling
        // turns it off.
        viewModel.refreshingNotifications.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.isRefreshing = true
            }
        }

        viewModel.updatingNotifications.observe(viewLifecycleOwner) {
            updateAdapterState()
        }

        viewModel.navigateTo.observe(viewLifecycleOwner) { url ->
            openPosting(url)
        }
    }

    /**
     * Wires count loading plus the move, read state and clearances observers, all of which update
     * the list or the spinner.
     */
    override fun setupErrorHandling() {
        observeCounts()

        viewModel.movingTo.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
        }

        viewModel.markingReadState.observe(viewLifecycleOwner) {
            updateAdapterState()
        }

        viewModel.accountManager.currentAccount.clearances.observe(viewLifecycleOwner) {
            clearances = it
            updateAdapterState()
        }
    }

    open fun observeCounts() {
        // Launched in the view lifecycle scope, so the count load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadCounts()
        }

        viewModel.counts.observe(viewLifecycleOwner) {
            updateAdapterState()
        }

        viewModel.badgeCounts.observe(viewLifecycleOwner) {
            updateAdapterState()
        }
    }

    final override fun resetElevation() {
        super.resetElevation()
        // Passing zero for scrollY drops the app bar back to no elevation.
        updateToolbarElevation(0, 0)
    }

    open fun loadPostings(isInitialLoad: Boolean) {
        // Records the caller's flag before the asynchronous load starts.
        refreshing = isInitialLoad
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadPostings()
        }
    }

    open fun setupSwipeActions() {
        // With no context, no swipe helper is attached and swipeCallback stays null, so the bulk
        // mode toggles that use ?. do nothing.
        val context = context ?: return
        attachSwipeHelper(BoxSwipeCallback(context, adapter))
    }

    fun attachSwipeHelper(swipeCallback: SwipeCallback) {
        // Kept so that bulk mode changes can switch swiping on or off later.
        this.swipeCallback = swipeCallback
        val swipeHelper = ItemTouchHelper(swipeCallback)
        swipeHelper.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Raises the app bar while the list is scrolled away from its top
     */
    fun updateToolbarElevation(scrollY: Int, oldScrollY: Int) {
        // Example: scrollY 120 gives the toolbar_elevation dimension, while 0 gives 0F. A missing
        // app bar or context leaves the elevation unchanged.
        val elevated = scrollY > 0
        val appBar = appBarLayout ?: return
        val context = context ?: return
        val elevation = dimensionOf(R.dimen.toolbar_elevation, context)
        appBar.elevation = if (elevated) elevation else 0F
    }

    final override fun refresh(isExternal: Boolean) {
        super.refresh(isExternal)
        loadPostings(false)
    }

    override fun onAnimationEnd(hasImage: Boolean) {}

    open fun setOfflineMenuVisible(visible: Boolean) {
        // Returns quietly if the toolbar, the offline item or its action view is missing.
        val toolbar = binding.findViewOrNull(R.id.toolbar) as Toolbar?
        if (toolbar == null) return
        val offlineMenu = toolbar.menu?.findItem(R.id.menu_offline) ?: return
        val actionView = offlineMenu.actionView ?: return

        val offlineBinding = OfflineMenuItemBinding.bind(actionView)
        offlineMenu.isVisible = visible
        // The offline button retries the load rather than changing the menu.
        offlineBinding.offlineButton.setOnClickListener { loadPostings(false) }
    }

    open fun inflateToolbarMenu() {
        val toolbar = binding.findViewOrNull(R.id.toolbar) as Toolbar?
        if (toolbar == null) return

        // Clearing first keeps repeated calls from stacking duplicate menu items.
        toolbar.menu?.clear()
        toolbar.inflateMenu(R.menu.box)
    }

    fun openPosting(url: String) {
        navigate(url)
    }

    fun openNoteEditor(posting: Posting) {
        navigate(urlBuilder.url("/postings/${posting.id}/note/edit"))
    }

    fun showBubbleUpMenu(posting: Posting) {
        // This local binding shadows the fragment's binding and belongs only to the bottom sheet.
        val binding = BoxMenuBinding.inflate(layoutInflater)
        BottomSheetDialog(requireContext(), R.style.ThemeOverlay_MyTheme_BottomSheetDialog_Menu).apply {
            val menu = listOf(
                MenuComponent.Item(
                    getString(R.string.bubble_up_pop),
                    0,
                    MenuComponent.Icon(null, null, R.drawable.ic_bubble_pop)
                ),
                MenuComponent.Item(
                    getString(R.string.bubble_up_later),
                    1,
                    MenuComponent.Icon(null, null, R.drawable.ic_bubble_outline)
                )
            )

            val adapter = MenuAdapter(requireContext(), this@BoxFragment, false).also {
                it.submit(menu)
                // Picking either entry only dismisses the sheet; no move or navigation happens
                // here.
                it.listener = {
                    dismiss()
                }
            }

            binding.menuList.apply {
                attachAdapter(adapter, MenuLayoutManager(requireContext(), adapter, menu))
                addItemDecoration(MenuDecoration())
            }
            setContentView(binding.root)
            show()
        }
    }

    fun updateAdapterState() {
        // Combines the adapter's current postings, the clearances, the glance (or a fresh Glance
        // when it is null), the preferences, the active account identity and the expanded flag.
        val state = PostingListState(
            adapter.state.postings,
            clearances,
            viewModel.glance.value ?: Glance(),
            preferencesViewModel.preferences,
            viewModel.accountProvider.activeAccount.identity,
            viewModel.expanded
        )
        val adapter = adapter
        // The new state is assigned before the items are regenerated from buildItems.
        adapter.state = state
        adapter.items = adapter.buildItems()
    }

    fun applyToTopPostings(postings: List<Posting>) {
        // Works only when this fragment is an InboxFragment, since the cast throws
        // ClassCastException otherwise; a null top postings value returns with no changes.
        val topPostings = (this as InboxFragment).viewModel.topPostings.value ?: return
        TopPostingsUpdater(this).update(postings, topPostings, false) { updateAdapterState() }
    }

    fun moveToInbox(selection: List<Posting>) {
        groupByBoxId(selection).forEach { (_, postings) ->
            val box = viewModel.findBox("inbox") ?: viewModel.findBox("imbox")
            box?.let { viewModel.moveTo(postings, it) {} }
        }
    }

    fun moveToReplyLater(selection: List<Posting>) {
        groupByBoxId(selection).forEach { (_, postings) ->
            val box = viewModel.findBox("laterbox")
            box?.let { viewModel.moveTo(postings, it) {} }
        }
    }

    fun moveToSetAside(selection: List<Posting>) {
        groupByBoxId(selection).forEach { (_, postings) ->
            val box = viewModel.findBox("asidebox")
            box?.let { viewModel.moveTo(postings, it) {} }
        }
    }

    // Keeps the original order of the postings inside each box
    fun groupByBoxId(it: List<Posting>) = it.groupBy { posting -> posting.scopeId }

    /**
     * Private action strings matched against MenuComponent.Item.action in onBulkMenuItem.
     */
    companion object {
        private const val IMBOX = "IMBOX"
        private const val SEEN = "SEEN"
        private const val UNSEEN = "UNSEEN"
        private const val FOLLOW = "FOLLOW"
        private const val UNFOLLOW = "UNFOLLOW"
        private const val DONE = "DONE"
        private const val REPLY_LATER = "REPLY_LATER"
        private const val SET_ASIDE = "SET_ASIDE"
        private const val PAPER_TRAIL = "PAPER_TRAIL"
        private const val FEEDBOX = "FEEDBOX"
        private const val TRASH = "TRASH"
        private const val NOTE = "NOTE"
        private const val MAKE_PROJECT = "MAKE_PROJECT"
        private const val MERGE_THREADS = "MERGE_THREADS"
        private const val POSTING_FILINGS = "POSTING_FILINGS"
        private const val READ_TOGETHER = "READ_TOGETHER"
        private const val BUBBLE_UP_LATER = "BUBBLE_UP_LATER"
    }
}
