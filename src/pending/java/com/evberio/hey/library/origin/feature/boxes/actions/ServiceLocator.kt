/*
 * Maps an integer fixed at construction to one dependency type and fetches that type from the root
 * scope on each invoke. Because the mapping is a single when over type, a given instance always
 * yields the same type, and callers must cast the Any? result themselves. Several indexes share a
 * type: PersistentPrefs at 2 and 7, AnalyticsTracker at 5, 8, 10, 15 and 16, ParkedEmailDelegate
 * at 3, 9 and 17, IdentityRepository at 4, 21 and 24, and GlideImageSource at 18 and 25.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

import android.content.res.Resources
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideRepository
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationIntentFactory
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.search.SearchPrefsViewModel
import com.evberio.hey.library.origin.helpers.ContactsQueryHelper
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.helpers.OfflineHelper
import app.identity.IdentityRepository
import app.navigation.maps.LinkResolver
import app.di4.GlideImageSource
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi
import analytics.AnalyticsTracker
import functions.Producer

// Resolves the dependency for the given index from the global container; the component is not consulted.
class ServiceLocator(
    component: zh.a_2,
    private val type: Int
): Producer {
    /**
     * Nothing is cached here. Each call repeats the lookup, so the caller gets whatever instance
     * the root scope hands out for that type at that moment.
     */
    override fun invoke(): Any? {
        // Indexes 0 through 28 select the listed types. Any other value, such as 29 or -1, falls
        // to the else branch and returns Resources, so a wrong index raises no error here.
        return when (type) {
            // The constructor does no lookup, so nothing is resolved until invoke runs. Each
            // branch then walks the same chain, d_2.q() then scopeRegistry.rootScope.
            0 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(SetAsideRepository::class, null, null)
            1 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(Moshi::class, null, null)
            2 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(PersistentPrefs::class, null, null)
            3 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(ParkedEmailDelegate::class, null, null)
            4 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(IdentityRepository::class, null, null)
            5 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(AnalyticsTracker::class, null, null)
            6 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(ContactsQueryHelper::class, null, null)
            7 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(PersistentPrefs::class, null, null)
            8 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(AnalyticsTracker::class, null, null)
            9 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(ParkedEmailDelegate::class, null, null)
            10 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(AnalyticsTracker::class, null, null)
            11 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(LinkResolver::class, null, null)
            12 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(MarkAsUnseenUseCase::class, null, null)
            13 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(PutToTrashUseCase::class, null, null)
            14 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(MoveToBoxUseCase::class, null, null)
            15 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(AnalyticsTracker::class, null, null)
            16 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(AnalyticsTracker::class, null, null)
            17 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(ParkedEmailDelegate::class, null, null)
            18 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(GlideImageSource::class, null, null)
            19 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(RenvoNixViewModel::class, null, null)
            20 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(BoxRepository::class, null, null)
            21 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(IdentityRepository::class, null, null)
            22 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(FirebaseMessaging::class, null, null)
            23 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(NotificationIntentFactory::class, null, null)
            24 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(IdentityRepository::class, null, null)
            25 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(GlideImageSource::class, null, null)
            26 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(MessageDateFormatter::class, null, null)
            27 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(OfflineHelper::class, null, null)
            // Index 28 is the last explicit case. A new type needs its own branch before else, or
            // its index will resolve to Resources.
            28 -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(SearchPrefsViewModel::class, null, null)
            else -> com.bumptech.glide.d_2.q().scopeRegistry.rootScope.get(Resources::class, null, null)
        }
    }
}
