/*
 * Gathers the app's screen classes into one TurboRegistrations value, split into an activities
 * list and a fragments list. ScreenRegistry is a Kotlin object, so destinations is built once, on
 * the first access to ScreenRegistry, and that same value is then shared by every caller. The
 * lists hold KClass references rather than instances, so nothing here creates an activity or
 * fragment or runs any of their code. To add a screen, import its class and append it to the
 * matching list; a class left out of these lists is simply absent from destinations.
 */
package com.evberio.hey

import app.navigation.maps.TurboRegistrations
import com.evberio.hey.library.origin.feature.account.InactiveAccountActivity
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideFragment
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtSettingsFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.evberio.hey.library.origin.feature.search.SearchFragment
import com.evberio.hey.library.origin.feature.search.SearchHistoryFragment
import com.evberio.hey.library.origin.feature.search.SearchResultsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsDeviceContactsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineFragment
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsFragment
import com.evberio.hey.library.origin.feature.start.StartClearFragment
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.hey.library.origin.feature.web.WebBottomSheetFragment
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.feature.web.WebModalFragment
import com.evberio.hey.main.MainActivity

/**
 * The object has no mutable state; its only member is the destinations value set during
 * initialization.
 */
object ScreenRegistry {
    /**
     * Two activity classes and 28 fragment classes are registered here, with no duplicate entries.
     * Each entry must be the class of an activity or fragment type declared elsewhere and imported
     * above, because the lists take KClass values.
     */
    val destinations = TurboRegistrations(
        activities = listOf(
            MainActivity::class,
            InactiveAccountActivity::class,
        ),
        fragments = listOf(
            WebFragment::class,
            WebModalFragment::class,
            WebBottomSheetFragment::class,
            WebComposerFragment::class,
            InboxFragment::class,
            ReplyLaterFragment::class,
            SetAsideFragment::class,
            PaperTrailFragment::class,
            BubbleUpFragment::class,
            SearchFragment::class,
            SearchResultsFragment::class,
            SearchHistoryFragment::class,
            RenvoNixFragment::class,
            DownloadsFragment::class,
            OpenableFilesFragment::class,
            ImageViewerFragment::class,
            SettingsFragment::class,
            SettingsLinkAccountFragment::class,
            SettingsOfflineFragment::class,
            SettingsSwipeActionsFragment::class,
            SettingsDeviceContactsFragment::class,
            CoverArtSettingsFragment::class,
            StartClearFragment::class,
            IdentitySwitcherFragment::class,
            VideoPlayerFragment::class,
            StickyEditFragment::class,
            StickyActionsMenuFragment::class,
            ParkedEmailActionsMenuFragment::class,
        )
    )
}
