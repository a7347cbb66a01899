package com.evberio.hey.library.origin.feature.boxes

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.natives.NativeFragment

/** Whether the path properties show the box's top bar (its menu button); shown unless they say "false". */
fun Map<String, String>.shouldDisplayBoxTopBar(): Boolean = this["display_box_top_bar"] != "false"

fun RecyclerView.setup(adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
    this.layoutManager = layoutManager
    this.adapter = adapter
}

/** The query parameters of the screen's location. */
fun NativeFragment.queryParams(): Map<String, String?> {
    val uri = Uri.parse(location)
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
}
