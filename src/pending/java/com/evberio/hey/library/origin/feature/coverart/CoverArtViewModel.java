package com.evberio.hey.library.origin.feature.coverart;

import androidx.lifecycle.m_2;

import delegate.LazyHolder;

import com.evberio.hey.SwitchableFlow;
import com.evberio.hey.library.origin.api.ServiceResolver;
import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs;

import di.AnimationSet;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class CoverArtViewModel extends BaseRepository {
  public final Object settingsLazy;
  public final SwitchableFlow coverArtFlow;
  public final SwitchableFlow updatedFlow;

  /**
   * settingsLazy must be assigned first. getPrefs() reads it, so building the flows earlier would
   * find that field still null.
   */
  public CoverArtViewModel() {
    AnimationSet animationSet = this.scope;
    this.settingsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(animationSet, 7));
    kotlinx.coroutines.flow.f_2 mapLatestFlow = m_2.a(getPrefs().coverArtStore);
    // Each store is wrapped the same way; coverArtFlow follows coverArtStore, updatedFlow follows
    // currentStickyIdStore.
    this.coverArtFlow = new SwitchableFlow(mapLatestFlow, 6);
    kotlinx.coroutines.flow.f_2 mapLatestFlow2 = m_2.a(getPrefs().currentStickyIdStore);
    this.updatedFlow = new SwitchableFlow(mapLatestFlow2, 6);
  }

  public final HeyCachePrefs getPrefs() {
    return (HeyCachePrefs) ((LazyHolder) this.settingsLazy).getValue();
  }
}
