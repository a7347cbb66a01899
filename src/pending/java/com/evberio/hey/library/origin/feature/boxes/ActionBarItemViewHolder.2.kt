package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.search.SearchHistoryAdapter
import app.binding.ButtonLayoutBinding
import app.chat.item.ClickHandler

    private fun bindSearchHistoryFooter(binding: ButtonLayoutBinding, owner: SearchHistoryAdapter) = with(binding) {
        // The footer only needs its click action. Index 1 picks it on the owner.
        button.setOnClickListener(ClickHandler(owner, 1))
    }

