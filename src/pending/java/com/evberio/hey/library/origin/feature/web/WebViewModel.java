/*
 * View model with one field, created at construction from kotlin.a_2.a using the SYNCHRONIZED
 * thread-safety mode and a DependencyProvider bound to this view model.
 */
package com.evberio.hey.library.origin.feature.web;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;

import kotlin.LazyThreadSafetyMode;

public final class WebViewModel extends BaseViewModel {

    public final Object lazyValue = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 18));
}
