/*
 * Resets the stage in the AppPrefs that owner resolves through Koin to a newly constructed
 * Stage().
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.origin.feature.prefs.AppPrefs
import com.evberio.heyshared.library.models.stage.Stage
import org.koin.core.component.get

internal class ResetStageMigration(private val owner: AppMigrations) : () -> Unit {
	override fun invoke() = owner.get<AppPrefs>().run { stage = Stage() }
}
