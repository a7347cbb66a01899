package com.evberio.hey.library.origin.feature.web;

import com.evberio.hey.library.origin.base.BaseRepository;

/**
 * Adds nothing to BaseRepository; all behavior is inherited.
 */
public final class WebScreenBase extends BaseRepository {
}
