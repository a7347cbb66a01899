/*
 * Defines a setting store made of a flow, a default and an update, and reset combines these three
 * to restore the default.
 */
package com.evberio.shared.feature.devtools.data

import devtools.ui.DevToolSetting.RequiredAction
import devtools.ui.DevToolSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

public abstract class DevToolSettingRepository<T : DevToolSetting> {

    public abstract fun observe(): Flow<T>

    public abstract fun defaultValue(): T

    public abstract suspend fun update(setting: T)

    /**
     * Reads only the first emission, so sources that emit once also work. Returns None if the
     * value is already default, or else writes the default and reports its requiredAction.
     */
    public suspend fun reset(): RequiredAction {
        val currentValue = observe().first()

        if (currentValue.isDefault) return RequiredAction.None

        val defaultValue = defaultValue()
        update(defaultValue)

        return defaultValue.requiredAction
    }
}
