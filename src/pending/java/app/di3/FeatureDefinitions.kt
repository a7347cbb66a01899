/*
 * Builds feature-level dependencies: each instance is a factory whose construction-time index
 * picks which object invoke returns. invoke receives a scope-like AnimationSet (p1), used for the
 * Android context and for p1.get lookups, and resolution-time parameters (p2), read only by
 * indices 13 and 16. Several branches depend on types that sibling branches build, such as the
 * cover-art, time-zone and box pairs. The fallback branch also reaches outside p1 to the root
 * scope of the global Koin instance. Any index outside 0 to 28 produces an InboxViewModel.
 */
package app.di3

import androidx.work.impl.WorkManagerImpl
import app.di4.GlideImageSource
import app.identity2.IdentityDefaults
import app.identity2.IdentityStore
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import com.evberio.heyshared.library.datetime.DateTimeHolder
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxIdentityRepository
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxViewModel
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.bridge.BridgeFactories
import com.evberio.hey.library.origin.feature.bridge.BridgeViewModel
import com.evberio.hey.library.origin.feature.composer.HeyEmailAttachmentUploader
import com.evberio.hey.library.origin.feature.composer.UnauthenticatedAttachmentApi
import com.evberio.hey.library.origin.feature.coverart.CoverArtChooserHelper
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel2
import com.evberio.hey.library.origin.feature.notifications.NotificationIntentFactory
import com.evberio.hey.library.origin.feature.notifications.NotificationTextFormatter
import com.evberio.hey.library.origin.feature.notifications.TopicsNotificationChannel
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.feature.settings.SettingsAccountViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsPrefsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsViewModel
import com.evberio.hey.library.origin.feature.timezone.TimeZoneRepository
import com.evberio.hey.library.origin.feature.web.WebScreenBase
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.TimeZoneUpdater
import com.squareup.moshi.Moshi
import dev.fenlario.strada.BridgeDelegate
import parameters.ParametersHolder
import scopes.AnimationSet
import globals.GlobalKoin
import qualifiers.NodeKey
import io.sentry.config.androidContext
import okhttp3.OkHttpClient
import session.IdentitySwitcher
import holder.KoinHolder

/**
 * Because the index is fixed per instance, each FeatureDefinitions object stands for exactly one
 * definition.
 */
class FeatureDefinitions(val index: Int) :
  ((AnimationSet, ParametersHolder) -> Any) {
  override fun invoke(p1: AnimationSet, p2: ParametersHolder): Any =
    when (index) {
      0 -> { // resources
        // Returns the Resources of p1's Android context rather than constructing an object.
        p1.androidContext().resources
      }

      1 -> { // webScreenBase
        WebScreenBase()
      }

      2 -> { // heyEmailAttachmentUploader
        // Both collaborators come from p1, so an UnauthenticatedAttachmentApi and a
        // GlideImageSource must be resolvable there.
        HeyEmailAttachmentUploader(p1.get<UnauthenticatedAttachmentApi>(), p1.get<GlideImageSource>())
      }

      3 -> { // offlineHelper
        OfflineHelper()
      }

      4 -> { // offlineRepository
        OfflineRepository()
      }

      5 -> { // settingsViewModel
        SettingsViewModel()
      }

      6 -> { // okHttpClient
        // Uses the builder's default settings, and each call to invoke returns a separate client.
        OkHttpClient.Builder()
          .build()
      }

      7 -> { // settingsPrefsViewModel
        SettingsPrefsViewModel()
      }

      8 -> { // settingsAccountViewModel
        SettingsAccountViewModel()
      }

      9 -> { // settingsSwipeActionsViewModel
        SettingsSwipeActionsViewModel()
      }

      10 -> { // settingsOfflineViewModel
        SettingsOfflineViewModel()
      }

      11 -> { // linkResolver
        LinkResolver(p1.get<IdentitySwitcher>())
      }

      12 -> { // settingsOfflineRepository
        SettingsOfflineRepository()
      }

      13 -> { // coverArtChooserHelper
        // Reads the first resolution parameter typed as BridgeNavDestination, so the caller must
        // pass one when resolving this helper.
        CoverArtChooserHelper(p2.component1<BridgeNavDestination>())
      }

      14 -> { // coverArtViewModel2
        // Wraps a CoverArtViewModel resolved from p1, which is the type index 15 constructs.
        CoverArtViewModel2(p1.get<CoverArtViewModel>())
      }

      15 -> { // coverArtViewModel
        CoverArtViewModel()
      }

      16 -> { // bridgeDelegate
        // Parameter order matters: the String must come first and the BridgeNavDestination second.
        // Swapping them at the call site breaks the typed component reads.
        BridgeDelegate(
          p2.component1<String>(),
          p2.component2<BridgeNavDestination>(),
          BridgeFactories.factories,
        )
      }

      17 -> { // topicsNotificationChannel
        TopicsNotificationChannel(p1.androidContext())
      }

      18 -> { // moshi
        // Builds a Moshi with no adapters added beyond the defaults. CoreDefinitions resolves a
        // Moshi to build IdentityPrefs.
        Moshi.Builder().build()
      }

      19 -> { // notificationTextFormatter
        NotificationTextFormatter(p1.androidContext())
      }

      20 -> { // notificationIntentFactory
        NotificationIntentFactory(p1.androidContext(), p1.get<KoinHolder>())
      }

      21 -> { // identityDefaults
        IdentityDefaults()
      }

      22 -> { // workManager
        // Returns the instance from WorkManagerImpl's static getInstance for p1's context instead
        // of constructing one.
        WorkManagerImpl.getInstance(p1.androidContext())
      }

      23 -> { // identityStore
        IdentityStore()
      }

      24 -> { // timeZoneRepository
        // Index 25 depends on the TimeZoneRepository built here, which in turn needs a
        // DateTimeHolder from p1.
        TimeZoneRepository(p1.get<DateTimeHolder>())
      }

      25 -> { // timeZoneUpdater
        TimeZoneUpdater(p1.get<TimeZoneRepository>())
      }

      26 -> { // bridgeViewModel
        BridgeViewModel()
      }

      27 -> { // boxLocalActions
        // Requires a BoxRepository resolved from p1, the type index 28 constructs.
        BoxLocalActions(p1.get<BoxRepository>())
      }

      28 -> { // boxRepository
        BoxRepository()
      }

      else -> { // inboxViewModel
        // The identity scope is looked up on the global root scope, not on p1
        val identityScope = GlobalKoin.current().scopeRegistry.rootScope
          .get<AnimationSet>(NodeKey("currentIdentity"))
        // Mixes two sources: boxesScope is the currentIdentity AnimationSet from the root scope,
        // while the repository, sync manager and sync state come from p1, so both must be
        // available when this branch runs.
        InboxViewModel(
          boxesScope = identityScope,
          inboxInboxIdentityRepository = p1.get<InboxIdentityRepository>(),
          inboxBoxSyncManager = p1.get<BoxSyncManager>(),
          inboxBoxSyncState = p1.get<BoxSyncState>(),
        )
      }
    }
}
