package com.evberio.hey.library.origin.feature.composer

import com.evberio.hey.library.origin.base.BaseRepository

/** The composer's calls to the identity's API: its direct uploads (through api() and scope). */
class ComposerRepository : BaseRepository()
