package com.evberio.hey.library.origin.feature.boxes.bubbleup;

import androidx.lifecycle.m_2;

import functions.Producer;

import kotlin.Unit;

import kotlinx.coroutines.y_2;

// Invoke BubbleUpViewModel functions.
public final class BubbleUpEverythingNowAction implements Producer {

    public final BubbleUpViewModel viewModel;

    public BubbleUpEverythingNowAction(BubbleUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        BubbleUpViewModel viewModel = this.viewModel;
        // Hands bubbleUpEverythingNow to y_2.y for this view model. invoke returns Unit right
        // after that call.
        y_2.y(m_2.m(viewModel), null, null, new BubbleUpViewModel$bubbleUpEverythingNow$1(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
