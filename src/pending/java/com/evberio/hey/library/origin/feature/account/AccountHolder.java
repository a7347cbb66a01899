/*
 * View model holding accountLazy, created through kotlin.a_2.a with SYNCHRONIZED thread-safety
 * mode and a BoxSyncRunner bound to this view model with argument 15.
 */
package com.evberio.hey.library.origin.feature.account;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.base.BoxSyncRunner;

import kotlin.LazyThreadSafetyMode;

final public class AccountHolder extends BaseViewModel {
    public final Object accountLazy = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new BoxSyncRunner(this, 15));
}
