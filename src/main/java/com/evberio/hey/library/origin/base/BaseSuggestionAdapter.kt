package com.evberio.hey.library.origin.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

/**
 * The suggestions of an autocomplete field: the [sorter] picks and orders them for the typed text,
 * and names each one (the text a chosen suggestion puts in the field). Rows are made by [createView]
 * and filled by [bindView].
 */
abstract class BaseSuggestionAdapter<T>(
    context: Context,
    private val suggestions: List<T>,
    private val sorter: SearchSource<T>,
) : BaseAdapter(), Filterable {
    private val layoutInflater = LayoutInflater.from(context)
    private var shown: List<T> = suggestions

    abstract fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View

    abstract fun bindView(view: View, item: T)

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): T = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: createView(layoutInflater, parent)).also { bindView(it, getItem(position)) }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val found = sorter.search(constraint?.toString(), suggestions)
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<T>
            if (results.count > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
        }

        @Suppress("UNCHECKED_CAST")
        override fun convertResultToString(resultValue: Any?): CharSequence = sorter.keyOf(resultValue as T)
    }
}
