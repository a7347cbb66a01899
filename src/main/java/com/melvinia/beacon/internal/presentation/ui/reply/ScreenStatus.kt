package com.melvinia.beacon.internal.presentation.ui.reply

/**
 * The base of the states that the conversations, conversation and reply screens show.
 */
abstract class ScreenStatus
