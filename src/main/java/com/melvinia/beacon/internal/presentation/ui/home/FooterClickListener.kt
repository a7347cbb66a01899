package com.melvinia.beacon.internal.presentation.ui.home

/** The home's footer click: the article list's "can't find" row hands its tap to the home, which turns to the Ask. */
fun interface FooterClickListener {
    fun invoke()
}
