/*
 * Exposes the cached cover art and the current sticky id as flows read from HeyCachePrefs, which
 * is fetched once from the dependency scope on first use.
 */
package com.evberio.hey.library.origin.feature.coverart;

import androidx.lifecycle.FlowLiveDataConversions;

import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs;
import com.evberio.hey.library.origin.models.CoverArt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class CoverArtViewModel extends BaseRepository {
  public final Lazy<HeyCachePrefs> settingsLazy;
  public final Flow<CoverArt> coverArtFlow;
  public final Flow<Long> updatedFlow;

  public CoverArtViewModel() {
    // This must be assigned before the flows below, since building them calls getPrefs(), so the
    // prefs are resolved during construction.
    this.settingsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        () -> getScope().get(JvmClassMappingKt.getKotlinClass(HeyCachePrefs.class), null, null));
    // LiveData stores are turned into flows and null values are dropped, so collectors only see
    // non-null values.
    this.coverArtFlow = FlowKt.filterNotNull(FlowLiveDataConversions.asFlow(getPrefs().getCoverArtStore()));
    this.updatedFlow = FlowKt.filterNotNull(FlowLiveDataConversions.asFlow(getPrefs().getCurrentStickyIdStore()));
  }

  public final HeyCachePrefs getPrefs() {
    return this.settingsLazy.getValue();
  }
}
