/*
 * Serves as the abstract base screen that shows one box's postings in a RecyclerView, keeps them
 * synced, and sends taps, swipes and bulk-selection actions either to view-model calls or to
 * navigation. setupViews starts a box fetch, has the subclass build `adapter`, attaches scroll,
 * swipe and pull-to-refresh handlers, and creates the BoxAdapterHolder that tracks selection.
 * setupListeners and setupMenu then observe view-model LiveData and flows. Whenever postings
 * arrive, or loading or observed ids change, the adapter state is rebuilt from the postings
 * together with the stickies, glance and identity. Syncs are requested on resume, refresh, modal
 * results and pull-to-refresh, but run only when the action cable is not connected or the refresh
 * is forced.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem
import com.evberio.hey.library.origin.feature.bridge.Icon
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.helpers.AccessibilityHelper
import com.evberio.hey.library.origin.helpers.SwipeCallback
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import util.PostingIdUtils
import com.evberio.hey.library.resources.databinding.BottomSheetMenuBinding
import com.evberio.hey.library.resources.databinding.BoxFragmentBinding
import com.evberio.hey.library.resources.databinding.MenuItemOfflineBinding
import com.evberio.shared.library.actioncable.connection.ConnectionState
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import dev.fenlario.turbo.session.TurboSessionModalResult
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.menu.MenuSpacingDecoration
import app.menulist.MenuListAdapter
import app.models.BoxAdapterData
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import connectivity.NetworkMonitor
import connectivity.Offline
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
abstract class BoxFragment : NativeFragment(), BoxLoadCallbacks, PostingSelectionListener {
    abstract val contentLayoutId: Int
    /**
     * Must assign the lateinit `adapter`. setupViews calls this before giving the adapter to the
     * RecyclerView and to the swipe and bulk-action helpers, so leaving it unassigned throws while
     * the view is built.
     */
    abstract fun setupAdapter()

    /**
     * Open so a subclass can override it with its own view-model instance; it is resolved lazily
     * through Koin on first access.
     */
    open val viewModel: BoxViewModel by viewModel()
    private val accessibilityHelper by inject<AccessibilityHelper>()

    private val actionCable by inject<BoxSyncActionCable>()
    private val offlineStatus by inject<NetworkMonitor>()
    private val stickiesListViewModel by viewModel<StickiesListViewModel>()
    val binding: BoxFragmentBinding by viewBinding(BoxFragmentBinding::bind)
    lateinit var adapter: BoxListAdapter
    /**
     * Nullable because a subclass may skip attaching one; bulk mode switches its isSwipeEnabled
     * off and back on.
     */
    var swipeCallback: SwipeCallback? = null
    /**
     * Records whether the latest syncBoxes call was a forced refresh.
     */
    var refreshing: Boolean = false
    /**
     * Created near the end of setupViews. onPostingTapped, onBeforeNavigation, getSelectedCount
     * and handleBulkAction all read it, so none of them may run before the view is set up.
     */
    lateinit var bulkActionListener: BoxAdapterHolder

    val scrollListener = BoxScrollListener(this)

    /**
     * Returns 0 by default, meaning no title resource; subclasses override it.
     */
    open fun getTitleResId(): Int = 0

    companion object {
        /**
         * Groups postings by boxId and keeps the order in which each id is first seen. For
         * example, postings a, b, c with boxIds 7, 3, 7 give {7: [a, c], 3: [b]}. Callers then
         * make one moveToBox call per group.
         */
        fun groupByThread(items: List<Posting>): LinkedHashMap<Long, ArrayList<Posting>> {
            val groupedSelected = LinkedHashMap<Long, ArrayList<Posting>>()
            for (posting in items) {
                val boxId = posting.boxId
                val boxIdPostings = groupedSelected.getOrPut(boxId) { ArrayList() }
                boxIdPostings.add(posting)
            }
            return groupedSelected
        }
    }

    /**
     * The title is read from the path properties under the blank-slate key and is null when that
     * key is absent.
     */
    override fun getTitle(): String? {
        val pathProperties = pathProperties
        return pathProperties["blank_slate_text"]
    }

    open fun setupClickListeners() {
        binding.boxButtons.renvoNixButton.setOnClickListener { navigate(navigator.buildUrl("/my/navigation")) }
    }

    final override fun setupViews() {
        // Launched in the view lifecycle scope, so the fetch is cancelled if the view is
        // destroyed; the rest of the setup does not wait for it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchBoxes()
        }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        // Must come before recyclerView.setup and setupItemTouchHelper, because both use the
        // adapter that this call assigns.
        setupAdapter()
        binding.recyclerView.setup(adapter, linearLayoutManager)
        binding.recyclerView.addOnScrollListener(scrollListener)

        setupItemTouchHelper()

        bulkActionListener = BoxAdapterHolder(
            adapter = adapter,
            fragment = this,
            listener = this,
            binding = binding,
        )

        // A second scroll listener that drives toolbar elevation from the absolute scroll offset
        // rather than from the per-event delta.
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    updateToolbarElevation(rv.computeVerticalScrollOffset(), dy)
                }
            },
        )

        binding.swipeRefresh.setOnRefreshListener(BoxRefreshListener(this))

        // The same shouldDisplayBoxTopBar rule is checked again in onBulkActionsFinished when the
        // button is restored.
        binding.boxButtons.renvoNixButton.visibility =
            if (pathProperties.shouldDisplayBoxTopBar()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        setupToolbarMenu()
        setupClickListeners()
    }

    open fun setupToolbarMenu() {
        // Returns quietly when the layout has no toolbar. Clearing before inflating keeps menu
        // items from doubling when the view is built again.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar) ?: return

        toolbar.menu?.clear()
        toolbar.inflateMenu(R.menu.box)
    }

    final override fun setupListeners() {
        // Errors only stop the pull-to-refresh spinner; nothing is shown to the user here.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = false }
        // The emitted boolean is passed straight through as the forced-refresh flag.
        viewModel.startSyncLiveData.observe(viewLifecycleOwner) { refreshing -> syncBoxes(refreshing) }
        viewModel.observableIds.observe(viewLifecycleOwner) { refreshAdapterData() }
    }

    override fun setupMenu() {
        observePostings()
        viewModel.bulkActionsMenuLiveData.observe(
            viewLifecycleOwner,
            ::showBulkActionsMenu,
        )

        viewModel.onBulkActionMenuActionTap.observe(viewLifecycleOwner) { (item, postings) ->
            handleBulkAction(item, postings)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the view is at least STARTED, and collection restarts on
                // each start. The offline menu item is visible only when the status is Offline.
                offlineStatus.status.collectLatest { status ->
                    updateOfflineMenuItem(status is Offline)
                }
            }
        }
    }

    open fun updateOfflineMenuItem(isOffline: Boolean) {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar) ?: return
        val item = toolbar.menu?.findItem(R.id.menu_offline) ?: return
        // If the toolbar, the menu item or its action view is missing, the method does nothing.
        val actionView = item.actionView ?: return

        val bind = MenuItemOfflineBinding.bind(actionView)

        item.isVisible = isOffline
        // The click passes an empty block through runIfOnline, so its only effect is the offline
        // snackbar when there is no connection.
        bind.executeButton.setOnClickListener { runIfOnline { } }
    }

    open fun setupItemTouchHelper() {
        // When the fragment is detached, context is null and no swipe handling is attached.
        val context = context ?: return

        attachSwipeCallback(CheckmarkSwipeCallback(context, adapter))
    }

    override fun onPostingSwiped(
        posting: Posting,
        swipeDirection: SwipeDirection,
    ) {
        // Every swipe direction sends the posting to imbox.
        moveToImbox(listOf(posting))
    }

    override fun onPostingTapped(posting: Posting) {
        // In bulk mode a tap changes the selection through the holder; otherwise it opens the
        // posting's appUrl.
        if (bulkActionListener.isBulkActionsMode()) {
            bulkActionListener.onPostingTapped(posting)
        } else {
            navigate(posting.appUrl)
        }
    }

    fun markAsTrash(postingList: List<Posting>) {
        viewModel.markTrash(postingList)
    }

    fun markAsUnseen(postingList: List<Posting>) {
        viewModel.markUnseen(postingList)
    }

    /**
     * Makes one moveToBox call per boxId group. If no box named imbox is found, nothing moves and
     * no error is raised.
     */
    fun moveToImbox(postingList: List<Posting>) {
        val groupedItems = groupByThread(postingList)
        for ((_, posts) in groupedItems) {
            viewModel.findBoxNamed("imbox")?.let { viewModel.moveToBox(posts, it) }
        }
    }

    fun moveToLaterbox(postingList: List<Posting>) {
        val groupedItems = groupByThread(postingList)
        for ((_, posts) in groupedItems) {
            viewModel.findBoxNamed("laterbox")?.let { viewModel.moveToBox(posts, it) }
        }
    }

    fun moveToAsidebox(postingList: List<Posting>) {
        val groupedItems = groupByThread(postingList)
        for ((_, posts) in groupedItems) {
            viewModel.findBoxNamed("asidebox")?.let { viewModel.moveToBox(posts, it) }
        }
    }

    /**
     * A NoPostings result leaves the adapter as it is. A LoadedPostings result replaces the
     * adapter's whole state, and notifyDataSetChanged redraws every row.
     */
    open fun observePostings() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rxSubscriptions().collectLatest {
                    when (it) {
                        NoPostings -> {}

                        is LoadedPostings -> {
                            // The glance falls back to a default Glance when the LiveData has no
                            // value yet. isNewGroupAdded mirrors the view model's loading flag at
                            // this moment.
                            val adapterData = BoxAdapterData(
                                postings = it.items,
                                stickiesState = stickiesListViewModel.stickies,
                                glance = viewModel.glance.value ?: Glance(),
                                identity = viewModel.latestIdentity,
                                isNewGroupAdded = viewModel.loading,
                            )

                            adapter.apply {
                                state = adapterData
                                items = buildDisplayItems()
                            }.notifyDataSetChanged()
                            ClogLogger.log(
                                ClogLevel.D,
                                "Sync",
                                ClogTelemetry.Default,
                                "Posting updates observed: ${it.count}",
                                null,
                            )
                        }
                    }
                }
            }
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { syncing ->
            // A finished sync also ends a pull to refresh.
            if (!syncing) binding.swipeRefresh.isRefreshing = false
            // Rebuilds the adapter data so that isNewGroupAdded picks up the new loading state
            // even when no new postings arrive.
            refreshAdapterData()
        }
        viewModel.navigateLiveData.observe(viewLifecycleOwner) { url -> navigateToUrl(url) }
    }

    fun navigateToUrl(url: String) {
        navigate(url)
    }

    /**
     * Shows a bottom sheet with two fixed options for one posting. Each item's index (0 or 1)
     * decides whether the posting goes to imbox or to laterbox.
     */
    fun showBulkActionsMenu(posting: Posting) {
        val context = requireContext()
        val bottomSheetDialog =
            BottomSheetDialog(
                context,
                R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu,
            )

        val menuBinding = BottomSheetMenuBinding.inflate(layoutInflater)

        val menuItems = listOf(
            BridgeMenuItem(
                getString(R.string.bubble_up_pop),
                0,
                Icon(null, R.drawable.ic_bubble_pop),
            ),
            BridgeMenuItem(
                getString(R.string.bubble_up_later),
                1,
                Icon(null, R.drawable.ic_bubble_outline),
            ),
        )

        val listAdapter = MenuListAdapter(requireContext(), this, false)
        listAdapter.setMenu(menuItems)
        // The sheet is dismissed before the move runs; any other index only dismisses it.
        listAdapter.listener = { item ->
            bottomSheetDialog.dismiss()
            when (item.index) {
                0 -> {
                    moveToImbox(listOf(posting))
                }

                1 -> {
                    moveToLaterbox(listOf(posting))
                }
            }
        }

        menuBinding.menuList.setup(listAdapter, MenuLayoutManager(requireContext(), listAdapter, menuItems))
        menuBinding.menuList.addItemDecoration(MenuSpacingDecoration())
        bottomSheetDialog.setContentView(menuBinding.root)
        bottomSheetDialog.show()
    }

    fun runIfOnline(block: () -> Unit) {
        // When offline, the block is skipped and a long snackbar anchored to the menu button
        // explains why. If the view is already gone, the call is dropped without any message.
        if (offlineStatus.isOffline()) {
            val currentView = view
            val message = getString(R.string.box_not_available_offline)
            if (currentView != null) {
                val snackbar = Snackbar.make(currentView, message, Snackbar.LENGTH_LONG)
                // Keeps the snackbar positioned relative to the anchor if the anchor's layout
                // changes while it is shown.
                snackbar.setAnchorViewLayoutListenerEnabled(true)
                snackbar.setAnchorView(R.id.hey_menu_button)
                snackbar.show()
            }
            return
        }

        block.invoke()
    }

    fun openNoteEditor(posting: Posting) {
        navigate(navigator.editPostingNote(posting.id))
    }

    final override fun onBeforeNavigation() {
        super.onBeforeNavigation()
        // Leaves bulk mode before navigating, so the selection does not carry over to the next
        // screen.
        bulkActionListener.finish()
    }

    final override fun onStartAfterModalResult(result: TurboSessionModalResult) {
        super.onStartAfterModalResult(result)
        val location = result.location
        // Only locations that the navigator reports as needing a refresh trigger a sync; the sync
        // is not forced.
        if (navigator.needsRefresh(location)) {
            syncBoxes(refreshing = false)
        }
    }

    /**
     * A forced refresh sets lastSync to 0 so the scheduler treats the data as stale. A sync is
     * triggered when the cable is not CONNECTED or the refresh is forced. For example, with the
     * cable connected and refreshing false, no sync is triggered.
     */
    open fun syncBoxes(refreshing: Boolean) {
        this.refreshing = refreshing
        if (refreshing) {
            viewModel.syncScheduler.lastSync.value = 0L
        }
        if (actionCable.connectionState.value != ConnectionState.CONNECTED || refreshing) {
            viewModel.triggerSync()
        }
    }

    final override fun refresh(allowMultiple: Boolean) {
        super.refresh(allowMultiple)
        syncBoxes(refreshing = false)
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests a sync that is not forced, so it only runs while the cable is not
        // connected.
        syncBoxes(refreshing = false)
    }

    final override fun scrollToTop() {
        super.scrollToTop()
        // At the top the offset is 0, so the elevation is cleared.
        updateToolbarElevation(0, 0)
    }

    fun updateToolbarElevation(
        scrollOffset: Int,
        @Suppress("UNUSED_PARAMETER") dy: Int,
    ) {
        // Any positive offset shows the elevation. The dimension resource is read in pixels and
        // converted to a float for the view.
        val showElevation = scrollOffset > 0
        val appBar = view?.findViewById<AppBarLayout>(R.id.app_bar_include) ?: return
        val context = context ?: return
        val elevation = context.resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
        appBar.elevation = if (showElevation) elevation else 0f
    }

    /**
     * Keeps a reference so bulk mode can turn swiping off. A new ItemTouchHelper is attached to
     * the list on each call.
     */
    fun attachSwipeCallback(m: SwipeCallback) {
        swipeCallback = m
        ItemTouchHelper(m).attachToRecyclerView(binding.recyclerView)
    }

    fun handleBulkAction(
        bridgeMenuItem: BridgeMenuItem,
        selectedPostings: List<Posting>,
    ) {
        // Matches on the menu item's type string. An unknown type does nothing except end bulk
        // mode.
        val type = bridgeMenuItem.type
        when (type) {
            // Menu items
            "FEEDBOX" -> {
                moveToBoxType(selectedPostings, "feedbox")
            }

            "PAPER_TRAIL" -> {
                moveToBoxType(selectedPostings, "trailbox")
            }

            // Bulk actions
            "MERGE_THREADS" -> {
                mergePostings(selectedPostings)
            }

            "READ_TOGETHER" -> {
                groupPostings(selectedPostings)
            }

            "MAKE_PROJECT" -> {
                createProject(selectedPostings)
            }

            "POSTING_FILINGS" -> {
                saveToBox(selectedPostings)
            }

            "TRASH" -> {
                markAsTrash(selectedPostings)
            }

            "SEEN" -> {
                markAsSeen(selectedPostings)
            }

            "UNSEEN" -> {
                markAsUnSeen(selectedPostings)
            }

            "UNFOLLOW" -> {
                markAsUnFollow(selectedPostings)
            }

            "FOLLOW" -> {
                markAsFollow(selectedPostings)
            }

            "DONE" -> {
                moveToImbox(selectedPostings)
            }

            "REPLY_LATER" -> {
                moveToLaterbox(selectedPostings)
            }

            "IMBOX" -> {
                moveToImbox(selectedPostings)
            }

            "SET_ASIDE" -> {
                moveToAsidebox(selectedPostings)
            }

            "BUBBLE_UP_LATER" -> {
                bubbleUpLater(selectedPostings)
            }

            "NOTE" -> {
                // Opens the note editor for the first selected posting only; with an empty
                // selection, first() throws NoSuchElementException.
                openNoteEditor(selectedPostings.first())
            }

            "REPLY_TO_EVERYONE" -> {
                replyAll(selectedPostings)
            }
        }
        // Bulk mode always ends after dispatch, including for actions that only navigate away.
        bulkActionListener.finish()
    }

    // All Bulk Action menu items
    private fun markAsSeen(selectedPostings: List<Posting>) {
        viewModel.markSeen(selectedPostings)
    }

    private fun markAsUnSeen(selectedPostings: List<Posting>) {
        viewModel.markUnseen(selectedPostings)
    }

    private fun markAsFollow(selectedPostings: List<Posting>) {
        viewModel.follow(selectedPostings)
    }

    private fun markAsUnFollow(selectedPostings: List<Posting>) {
        viewModel.unfollow(selectedPostings)
    }

    private fun saveToBox(selectedPostings: List<Posting>) {
        // The selected ids are joined into one string for the navigator path. Every
        // navigation-based bulk action below uses the same pattern.
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.savePosting(embersForSelectedPostings))
    }

    private fun mergePostings(selectedPostings: List<Posting>) {
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.mergePostings(embersForSelectedPostings))
    }

    private fun groupPostings(selectedPostings: List<Posting>) {
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.groupPostings(embersForSelectedPostings))
    }

    private fun bubbleUpLater(selectedPostings: List<Posting>) {
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.bubbleUpMenuPath(embersForSelectedPostings))
    }

    private fun replyAll(selectedPostings: List<Posting>) {
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.replyAll(embersForSelectedPostings))
    }

    private fun createProject(selectedPostings: List<Posting>) {
        val embersForSelectedPostings = PostingIdUtils.joinIds(selectedPostings)

        navigate(navigator.createProject(embersForSelectedPostings))
    }

// Menu items

    private fun moveToBoxType(
        selectedPostings: List<Posting>,
        boxType: String,
    ) {
        // Groups the postings by boxId like the fixed-box moves. If no box has the given name, the
        // loop moves on to the next group.
        val threadGroupedSelectedPostings = groupByThread(selectedPostings)
        for ((_, posts) in threadGroupedSelectedPostings) {
            val box = viewModel.findBoxNamed(boxType) ?: continue
            viewModel.moveToBox(posts, box)
        }
    }

    /**
     * Keeps the current postings and only refreshes the stickies, glance, identity and loading
     * flag, then redraws the whole list.
     */
    fun refreshAdapterData() {
        val currentItems = adapter.state.postings
        val adapterData = BoxAdapterData(
            postings = currentItems,
            stickiesState = stickiesListViewModel.stickies,
            glance = viewModel.glance.value ?: Glance(),
            identity = viewModel.latestIdentity,
            isNewGroupAdded = viewModel.loading,
        )

        adapter.apply {
            state = adapterData
            items = buildDisplayItems()
        }.notifyDataSetChanged()
    }

    override fun onBulkActionsFinished() {
        // The button comes back only when the path properties allow the top bar; swiping is turned
        // back on in every case.
        if (pathProperties.shouldDisplayBoxTopBar()) {
            val renvoNixButton = binding.boxButtons.renvoNixButton
            renvoNixButton.visibility = View.VISIBLE
        }
        swipeCallback?.isSwipeEnabled = true
    }

    override fun onSelectionChanged() {}

    override fun observeViewModel() {}

    /** Called as the selection starts. */
    override fun onLoadStarted() = onBulkActionsStarted()

    /** Called as the selection ends. */
    override fun onLoadFinished() = onBulkActionsFinished()

    override fun onRefresh() {
        syncBoxes(refreshing = true)
    }

    /**
     * The count comes from the holder's selected id set.
     */
    override fun getSelectedCount(): Int = bulkActionListener.selectedIds.size

    override fun onBulkActionsStarted() {
        // Hides the top-bar button and turns swiping off so that a swipe cannot move postings
        // while the user is selecting them.
        binding.boxButtons.renvoNixButton.visibility = View.GONE
        swipeCallback?.isSwipeEnabled = false
        // Tells screen reader users how to reach the bulk action controls
        accessibilityHelper.announce(context, "Navigate up to previous controls for bulk actions")
    }
}
