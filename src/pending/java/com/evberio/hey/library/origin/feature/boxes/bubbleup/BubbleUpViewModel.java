package com.evberio.hey.library.origin.feature.boxes.bubbleup;

import androidx.lifecycle.m_2;
import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.feature.boxes.BoxActionRecorder;
import com.evberio.hey.library.origin.feature.boxes.BoxSyncStateRepository;
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel;
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager;
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs;
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository;
import com.evberio.hey.library.resources.R;

import delegates.LazyHolder;

import kotlinx.coroutines.flow.e0_2;
import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.l0_2;

import loading.LoadedCount;

import prefs.Prefs;

public final class BubbleUpViewModel extends BoxViewModel {

    public final o0_2 mutableEnabled = new o0_2(Boolean.FALSE);
    /**
     * enabled is the same object as mutableEnabled, not a separate read-only copy. Both start
     * false.
     */
    public final o0_2 enabled = mutableEnabled;
    public final o0_2 titleRes = new o0_2(Integer.valueOf(R.string.bubble_up));

    public BubbleUpViewModel(Prefs prefs, BoxActionRecorder recorder, BoxSyncManager scope,
            BoxSyncStateRepository subscriptionRepo) {
        super(prefs, recorder, scope, subscriptionRepo);
    }

    @Override
    public final boolean hasBoxAccess() {
        OfflinePrefs offlinePrefs = ((SettingsOfflineRepository) ((LazyHolder) settingsRepository).getValue()).getOfflinePrefs();
        // Access follows the offline bubbleupbox preference. Index 4 of delegatedProperties must
        // stay the entry for that property.
        return (Boolean) offlinePrefs.bubbleupbox.getValue(offlinePrefs, OfflinePrefs.delegatedProperties[4]);
    }

    @Override
    public final String getBoxKey() {
        // Same key that BubbleUpBoxConfig uses for the bubble up fragment.
        return "bubblebox";
    }

    @Override
    public final e0_2 getLoadedCountFlow() {
        // LOADED_COUNT_LOADING is the starting value passed along with the pager.
        return h_2.t(new androidx.core.performance.play.services.b_2(4, pager, this), m_2.m(this), l0_2.a(2),
                LoadedCount.LOADED_COUNT_LOADING);
    }
}
