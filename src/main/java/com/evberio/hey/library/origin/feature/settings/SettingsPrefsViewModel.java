/*
 * Empty BaseRepository subclass, so every member it has is inherited.
 */
package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.base.BaseRepository;

public final class SettingsPrefsViewModel extends BaseRepository {
}
