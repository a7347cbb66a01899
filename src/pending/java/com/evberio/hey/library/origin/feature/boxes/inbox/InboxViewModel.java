package com.evberio.hey.library.origin.feature.boxes.inbox;

import androidx.lifecycle.n0_2;

import com.evberio.hey.library.origin.feature.boxes.BoxSyncStateRepository;
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel;
import com.evberio.hey.library.origin.feature.boxes.actions.ServiceLocator;
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager;
import com.evberio.hey.library.origin.feature.offline.OfflineRepository;
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs;
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineRepository;

import delegates.LazyHolder;

import kotlin.LazyThreadSafetyMode;

import app.model.Box;

import prefs.Prefs;

public final class InboxViewModel extends BoxViewModel {

    public final InboxIdentityRepository scope;
    public final Object serviceLocator;

    public InboxViewModel(Prefs prefs, InboxIdentityRepository scope, BoxSyncManager dao,
            BoxSyncStateRepository subscriptionRepo) {
        super(prefs, scope, dao, subscriptionRepo);
        // The same repository also fills the base class's second constructor argument.
        this.scope = scope;
        // Built with LazyThreadSafetyMode.SYNCHRONIZED, so concurrent first reads share one
        // instance.
        serviceLocator = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(this, 3));
    }

    @Override
    public final boolean hasBoxAccess() {
        OfflinePrefs offlinePrefs = ((SettingsOfflineRepository) ((LazyHolder) settingsRepository)
                .getValue()).getOfflinePrefs();
        // Inbox access follows the offline imbox preference. Index 0 of delegatedProperties must
        // stay the entry for that property.
        return (Boolean) offlinePrefs.imbox.getValue(offlinePrefs, OfflinePrefs.delegatedProperties[0]);
    }

    @Override
    public final String getBoxKey() {
        // Matches the imbox preference checked in hasBoxAccess.
        return "imbox";
    }

    @Override
    public final n0_2 observeOfflineCount(Box box) {
        // Offline URLs are looked up by box.id, so a null box cannot be passed.
        return androidx.lifecycle.m_2.f(((OfflineRepository) ((LazyHolder) offlineRepository).getValue())
                .observeOfflineUrls(box.id));
    }
}
