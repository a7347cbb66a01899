package com.melvinia.beacon.internal.presentation.common.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The chat's bottom bar that holds the message field with its attach and send buttons. */
class ChatComposerBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
