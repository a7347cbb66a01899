package com.evberio.hey.library.origin.base

/** One row of a list adapter: its data, its view type (a layout id) and its stable id. */
data class ListItem(val data: Any?, val type: Int, val stableId: Long = type.toLong())
