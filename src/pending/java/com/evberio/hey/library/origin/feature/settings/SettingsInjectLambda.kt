/*
 * Resolves one dependency for a SettingsFragment from the fragment's Koin scope, so that a lookup
 * can be passed around as a zero-argument function. Kinds 0 to 5 each fetch a different type. Kind
 * 6 and every other value return the fragment itself.
 */
package com.evberio.hey.library.origin.feature.settings

import app.buildconfig.AppBuildConfig
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import flags.FeatureFlags
import org.koin.android.ext.android.getKoinScope
import app.resources.ResourceHolder
import app.update.UpdateChecker

// Dependency lookups for SettingsFragment; the last cases supply the fragment itself
class SettingsInjectLambda(val fragment: SettingsFragment, val kind: Int) : () -> Any {
  override fun invoke(): Any = when (kind) {
  // Koin's get throws if the scope has no definition for the requested type.
  0->fragment.getKoinScope().get<UserAgentBuilder>()
  1->fragment.getKoinScope().get<UpdateChecker>()
  2->fragment.getKoinScope().get<FeatureFlags>()
  3->fragment.getKoinScope().get<AppBuildConfig>()
  4->fragment.getKoinScope().get<ResourceHolder>()
  5->fragment.getKoinScope().get<BoxSyncManager>()
  6->fragment
  else -> fragment
  }
}
