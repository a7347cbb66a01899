package com.evberio.hey.library.origin.feature.boxes

/** Where the boxes' sync records are kept. */
interface SyncStore
