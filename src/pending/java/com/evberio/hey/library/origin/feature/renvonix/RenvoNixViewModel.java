/*
 * Holds two dependencies resolved lazily from the repository's scope, prefs and a second one. It
 * keeps the prefs' RenvoNix store as taken at construction.
 */
package com.evberio.hey.library.origin.feature.renvonix;

import com.evberio.hey.library.origin.api.ServiceResolver;
import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs;

import delegate.LazyHolder;

import di.AnimationSet;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import pool.PooledObject;

public final class RenvoNixViewModel extends BaseRepository {
  public final Object prefsLazy;
  public final Object apiLazy;
  public final PooledObject settingsDefaults;

  /**
   * prefsLazy must be assigned before getPrefs() runs below. Reading renvoNixStore there resolves
   * the prefs at construction, while apiLazy stays unresolved until used.
   */
  public RenvoNixViewModel() {
    // scope comes from BaseRepository, whose constructor has finished before this body runs, so it
    // is ready here.
    final AnimationSet animationSet = this.scope;
    LazyThreadSafetyMode publicationMode = LazyThreadSafetyMode.SYNCHRONIZED;
    this.prefsLazy = LazyKt.lazy(publicationMode, new ServiceResolver(animationSet, 8));
    final AnimationSet animationSet2 = this.scope;
    this.apiLazy = LazyKt.lazy(publicationMode, new ServiceResolver(animationSet2, 9));
    // This is read once: settingsDefaults keeps the object renvoNixStore holds now, not whatever
    // the field holds later.
    this.settingsDefaults = getPrefs().renvoNixStore;
  }

  public final HeyCachePrefs getPrefs() {
    return (HeyCachePrefs) ((LazyHolder) this.prefsLazy).getValue();
  }
}
