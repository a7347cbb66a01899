package com.evberio.hey.main

import com.evberio.hey.base.BaseNavHostFragment

class MainNavHostFragment : BaseNavHostFragment() {
    override val sessionName = "main"
    /**
     * This is a getter, so the path is resolved on every read, not at construction.
     */
    override val startLocation: String get() = lazyModule.value.resolve("/imbox")
}
