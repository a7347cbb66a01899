/*
 * Reacts to values pushed into the inbox screen, choosing the reaction by kind, and returns Unit
 * for every kind. Kind 0 passes the adapter and a LinearLayoutManager to setupRecyclerView and
 * then asks the fragment to update once laid out. Kind 1 redraws the toolbar account button from a
 * new identity. Kind 2 shows or hides the downloads item based on the states of background work.
 * Kind 3 and every higher kind share one path that calls preCacheLocation for ids not yet in the
 * fragment's pendingPostingIds, and that set keeps an id from being requested twice.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.x1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import app.binding.SplitButtonBinding
import app.keyevent.ResourceUtils
import app.util.setupRecyclerView
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.resources.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import functions.ActionFunction
import session.IdentityUpdate

@Suppress("UNCHECKED_CAST")
class InboxUiUpdater(private val fragment: InboxFragment, private val kind: Int) : ActionFunction {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val coverArt = arg as CoverArt?
                with(fragment.getBinding().recyclerView) {
                    setupRecyclerView(
                        this,
                        fragment.getAdapter(),
                        LinearLayoutManager(fragment.context),
                    )

                    // This runs after the adapter and layout manager are attached, so the update
                    // sees the configured list.
                    fragment.updateWhenLaidOut()
                }
            }

            1 -> {
                val identityUpdate = arg as IdentityUpdate?
                val newIdentity = identityUpdate?.newIdentity
                // A null update, or an update without a new identity, leaves the toolbar
                // untouched.
                if (newIdentity != null) {
                    (fragment.getBinding().appBar.toolbar as MaterialToolbar).menu.findItem(R.id.menu_me)?.actionView?.let { action ->
                        with(SplitButtonBinding.bindAccountPurpose(action)) {
                            // If there are no users, or the fragment has no context because it is
                            // detached, the block returns early and the avatar and title stay as
                            // they were. The second block below still runs.
                            val user = newIdentity.users.firstOrNull() ?: return@with
                            val context = fragment.context ?: return@with
                            val avatarSize = ResourceUtils.getDimenPixels(context, R.dimen.box_avatar_layout_size)
                            val currentAccountId = fragment.getViewModel().accounts.currentAccountId()

                            val avatar = avatarImage as ShapeableImageView

                            // The identity's own avatar is the default. With multiple accounts it
                            // is replaced by the current account's contact avatar, and kept if
                            // that user or avatar is missing.
                            var currentUserAvatarUrl = newIdentity.avatarUrl
                            if (newIdentity.hasMultipleAccounts) {
                                newIdentity.findUser(currentAccountId)?.contact?.avatarUrl?.let {
                                    currentUserAvatarUrl = it
                                }
                            }

                            // The updatedAt passed here always comes from the first user, even
                            // when the avatar URL came from another account.
                            x1_2.C(avatar, fragment, currentUserAvatarUrl, avatarSize, user.contact.updatedAt)

                            x1_2.E(
                                titleButton as AppCompatImageView,
                                fragment,
                                newIdentity.displayNameFor(fragment.getViewModel().accounts.currentAccountId()),
                                avatarSize,
                                null,
                            )
                        }
                    }
                    (fragment.getBinding().appBar.toolbar as MaterialToolbar).menu.findItem(R.id.menu_me)?.actionView?.let { action ->
                        with(SplitButtonBinding.bindAccountPurpose(action)) {
                            // One flag drives the arrow, the divider and the search button margin,
                            // so the three stay in step. For example, an empty enabledUsers list
                            // hides both views and uses search_bar_end_margin.
                            val isNotEmpty = newIdentity.enabledUsers.isNotEmpty()
                            arrowButton.isVisible = isNotEmpty
                            divider.isVisible = isNotEmpty

                            fragment.getBinding().appBar.searchButton.layoutParams =
                                (fragment.getBinding().appBar.searchButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    marginEnd = if (isNotEmpty) {
                                        ResourceUtils.getDimenPixels(fragment.getBinding().rootView.context, R.dimen.search_bar_end_margin_with_autoresponder)
                                    } else {
                                        ResourceUtils.getDimenPixels(fragment.getBinding().rootView.context, R.dimen.search_bar_end_margin)
                                    }
                                }
                        }
                    }
                }
            }

            2 -> {
                val downloades = arg as List<WorkInfo>

                (fragment.getBinding().appBar.toolbar as MaterialToolbar).menu.findItem(R.id.menu_downloads)?.let { downloadItem ->
                    downloadItem.actionView?.let { actionView ->
                        val downloadIcon = com.bumptech.glide.d_2.m(R.id.download_icon, actionView) as AppCompatImageView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(actionView.resources.getResourceName(R.id.download_icon))
                            )
                        val downloadLayout = actionView as LinearLayout
                        // The item is visible only while at least one work request is RUNNING. An
                        // empty list hides it, but the listener and animation below are still set
                        // up.
                        downloadItem.isVisible = downloades.any { it.state == WorkInfo.State.RUNNING }

                        downloadLayout.setOnClickListener(HeaderClickListener(fragment, 1))
                        val downloadIconAnimator = android.support.v4.media.session.b_2.K(downloadIcon)

                        downloadIconAnimator.start()
                    }
                }
            }

            3 -> {
                val newLocationIds = arg as List<String>
                // subtract returns a set of the ids that are not pending yet, with repeats
                // collapsed. For example, incoming [a, b, b] with pending {a} yields {b}.
                val pendingLocationIds = newLocationIds.subtract(fragment.pendingPostingIds)
                // The ids are added to the pending set before preCacheLocation is called, so a
                // repeat emission of the same ids starts no second request.
                fragment.pendingPostingIds.addAll(pendingLocationIds)

                pendingLocationIds.forEach { id ->
                    fragment.session.preCacheLocation(id)
                }

            }

            4 -> {
                // Same steps as kind 3.
                val newLocationIds = arg as List<String>
                val pendingLocationIds = newLocationIds.subtract(fragment.pendingPostingIds)
                fragment.pendingPostingIds.addAll(pendingLocationIds)

                pendingLocationIds.forEach { id ->
                    fragment.session.preCacheLocation(id)
                }
            }

            5 -> {
                // Same steps as kind 3.
                val newLocationIds = arg as List<String>
                val pendingLocationIds = newLocationIds.subtract(fragment.pendingPostingIds)
                fragment.pendingPostingIds.addAll(pendingLocationIds)

                pendingLocationIds.forEach { id ->
                    fragment.session.preCacheLocation(id)
                }
            }

            else -> {
                // Same steps as kind 3, for every kind above 5.
                val newLocationIds = arg as List<String>
                val pendingLocationIds = newLocationIds.subtract(fragment.pendingPostingIds)
                fragment.pendingPostingIds.addAll(pendingLocationIds)

                pendingLocationIds.forEach { id ->
                    fragment.session.preCacheLocation(id)
                }
            }
        }
        return Unit
    }
}
