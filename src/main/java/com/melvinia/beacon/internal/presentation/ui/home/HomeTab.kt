package com.melvinia.beacon.internal.presentation.ui.home

/** The home's tabs: the docs' answers, and the Ask (the chat, a message, earlier conversations). */
enum class HomeTab { ANSWERS, ASK }
