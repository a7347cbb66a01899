package com.evberio.hey.library.origin.feature.bridge

import android.text.Editable
import android.text.TextWatcher
import app.menulist.MenuListAdapter
import com.evberio.hey.library.resources.databinding.MenuBinding

/** The filter field of a filterable menu: each change filters the rows and shows or hides the clear button. */
class MenuTextListener(
    private val kind: Int,
    private val binding: MenuBinding,
    private val adapter: MenuListAdapter,
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable?) {
        adapter.filter(text?.toString())
        MenuComponent.setClearButtonVisibility(binding)
    }
}
