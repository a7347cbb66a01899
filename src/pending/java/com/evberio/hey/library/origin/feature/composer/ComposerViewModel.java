/*
 * Composer state: a dependency created lazily and thread-safely on first access, and a dismissed
 * flag that starts false.
 */
package com.evberio.hey.library.origin.feature.composer;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.boxes.actions.ServiceLocator;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ComposerViewModel extends BaseViewModel {
  public final Object viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(this, 17));
  public boolean dismissed;
}
