package com.evberio.hey.library.origin.extensions.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Shows [adapter]'s rows in a vertical list. */
fun RecyclerView.setupAdapter(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}
