/*
 * Maps an integer key to one lookup call, which passes a class token and two nulls to
 * d_2.q().a.d.a and returns the result as Any?. Because the class is itself a () -> Any? function
 * type, an instance can be handed to anything that expects such a supplier. The lookup runs again
 * on every invoke, not once at construction, and the key fixed in the constructor decides which
 * class is requested each time.
 */
package com.evberio.hey.library.origin.feature.search

import auth.AuthRepository
import com.evberio.hey.library.origin.base.AppDispatchers
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.settings.SettingsAccountViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository
import com.evberio.hey.library.origin.feature.settings.SettingsPrefsViewModel
import com.evberio.hey.library.origin.feature.start.StartResetViewModel
import com.evberio.hey.library.origin.feature.web.WebScreenBase
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.library.logging.data.PublicLogRepository
import com.bumptech.glide.b_2
import com.bumptech.glide.d_2
import com.squareup.moshi.f0_2
import config.AppConfig
import app.identity.IdentityRepository
import identity.IdentityStore
import app.navigation.maps.LinkResolver
import app.origin.urls.UrlResolver

/**
 * Resolves the dependency selected by [instanceKey] from the global container.
 */
class DependencyProvider(koinComponent: zh.a_2, @JvmField val instanceKey: Int) : () -> Any? {
    /**
     * Keys 0 to 28 are matched one by one; for example, key 4 requests SettingsPrefsViewModel and
     * key 11 requests AppDispatchers.
     */
    override fun invoke(): Any? = when (instanceKey) {
        0 -> d_2.q().a.d.a(SearchRepository::class, null, null)
        // Several keys request the same class: 1 and 13 both give BoxRepository, and 2, 14 and 19
        // all give OfflineRepository.
        1 -> d_2.q().a.d.a(BoxRepository::class, null, null)
        2 -> d_2.q().a.d.a(OfflineRepository::class, null, null)
        3 -> d_2.q().a.d.a(SettingsAccountViewModel::class, null, null)
        4 -> d_2.q().a.d.a(SettingsPrefsViewModel::class, null, null)
        5 -> d_2.q().a.d.a(SettingsOfflineRepository::class, null, null)
        6 -> d_2.q().a.d.a(AuthRepository::class, null, null)
        7 -> d_2.q().a.d.a(PublicLogRepository::class, null, null)
        8 -> d_2.q().a.d.a(IdentityRepository::class, null, null)
        9 -> d_2.q().a.d.a(IdentityStore::class, null, null)
        10 -> d_2.q().a.d.a(b_2::class, null, null)
        11 -> d_2.q().a.d.a(AppDispatchers::class, null, null)
        12 -> d_2.q().a.d.a(StartResetViewModel::class, null, null)
        13 -> d_2.q().a.d.a(BoxRepository::class, null, null)
        14 -> d_2.q().a.d.a(OfflineRepository::class, null, null)
        // AuthRepository is also reached through keys 6 and 28, IdentityRepository through 8 and
        // 22, IdentityStore through 9 and 23, and LinkResolver through 20 and 26.
        15 -> d_2.q().a.d.a(AuthRepository::class, null, null)
        16 -> d_2.q().a.d.a(OAuthAuthorizationUrlBuilder::class, null, null)
        17 -> d_2.q().a.d.a(DevToolsUiFlowRepository::class, null, null)
        18 -> d_2.q().a.d.a(WebScreenBase::class, null, null)
        19 -> d_2.q().a.d.a(OfflineRepository::class, null, null)
        20 -> d_2.q().a.d.a(LinkResolver::class, null, null)
        21 -> d_2.q().a.d.a(PersistentPrefs::class, null, null)
        22 -> d_2.q().a.d.a(IdentityRepository::class, null, null)
        23 -> d_2.q().a.d.a(IdentityStore::class, null, null)
        24 -> d_2.q().a.d.a(UrlResolver::class, null, null)
        25 -> d_2.q().a.d.a(StageSettingRepository::class, null, null)
        26 -> d_2.q().a.d.a(LinkResolver::class, null, null)
        27 -> d_2.q().a.d.a(f0_2::class, null, null)
        // Key 28 is the last explicit case. Any other value, such as 29 or -1, falls to the branch
        // below and requests AppConfig, so an out-of-range key yields AppConfig rather than an
        // error.
        28 -> d_2.q().a.d.a(AuthRepository::class, null, null)
        else -> d_2.q().a.d.a(AppConfig::class, null, null)
    }
}
