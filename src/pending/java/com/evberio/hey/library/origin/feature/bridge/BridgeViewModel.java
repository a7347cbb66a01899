/*
 * View model with a helper built lazily from ServiceLocator(this, 9) under SYNCHRONIZED mode. It
 * also holds a flow that starts at null and is exposed through readOnlyFlow.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlin.LazyThreadSafetyMode;

import com.evberio.hey.library.origin.base.BaseViewModel;

import com.evberio.hey.library.origin.feature.boxes.actions.ServiceLocator;

public final class BridgeViewModel extends BaseViewModel {

    public final Object lazyHelper = kotlin.a_2.a(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceLocator(this, 9)
    );

    public final kotlinx.coroutines.flow.r0_2 stateFlow = kotlinx.coroutines.flow.h_2.c(null);
    public final kotlinx.coroutines.flow.e0_2 readOnlyFlow = new kotlinx.coroutines.flow.e0_2(stateFlow);

}
