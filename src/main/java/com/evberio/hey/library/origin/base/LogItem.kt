package com.evberio.hey.library.origin.base

/** One row of a list: its stable id, the view type that shows it, and what it shows. */
data class LogItem(val id: Long, val viewType: Int, val data: Any)
