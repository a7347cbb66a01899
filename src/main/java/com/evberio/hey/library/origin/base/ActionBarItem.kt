package com.evberio.hey.library.origin.base

/** One row of an [ActionBarItemAdapter]: its layout (the view type), its stable id and what it shows. */
data class ActionBarItem(
    val viewType: Int,
    val objectId: Long = 0L,
    val data: Any? = null,
)
