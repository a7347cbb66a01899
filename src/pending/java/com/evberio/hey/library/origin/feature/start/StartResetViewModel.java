/*
 * Resets stored app state by wiping several preference stores. The identity, device, cache and
 * offline stores come from synchronized lazy values resolved through the inherited scope with
 * indices 23 to 26, so a store is only created when clearAllPreferences first reads it. The API
 * dependency (index 22) and four DependencyProvider values (indices 8 to 11) are set up the same
 * way. clearAllPreferences wipes the identity store first, then the device, cache and offline
 * stores, and last resets the app preferences timestamp.
 */
package com.evberio.hey.library.origin.feature.start;

import android.content.SharedPreferences;

import com.evberio.hey.library.origin.api.ScopedDependencyProvider;
import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs;
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs;
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs;
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore;

import core.LazyHolder;

import di.DependencyScope;

import java.util.Iterator;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

public final class StartResetViewModel extends BaseRepository {
    public final Object apiDependency;
    public final Object identityPrefs;
    public final Object devicePrefs;
    public final Object heyCachePrefs;
    public final Object offlinePrefs;
    public final Object firstDependency;
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;

    public StartResetViewModel() {
        DependencyScope apiScope = this.scope;
        LazyThreadSafetyMode syncMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.apiDependency = LazyKt.lazy(syncMode, new ScopedDependencyProvider(apiScope, 22));
        DependencyScope identityScope = this.scope;
        this.identityPrefs = LazyKt.lazy(syncMode, new ScopedDependencyProvider(identityScope, 23));
        DependencyScope deviceScope = this.scope;
        this.devicePrefs = LazyKt.lazy(syncMode, new ScopedDependencyProvider(deviceScope, 24));
        DependencyScope cacheScope = this.scope;
        this.heyCachePrefs = LazyKt.lazy(syncMode, new ScopedDependencyProvider(cacheScope, 25));
        DependencyScope offlineScope = this.scope;
        this.offlinePrefs = LazyKt.lazy(syncMode, new ScopedDependencyProvider(offlineScope, 26));
        this.firstDependency = LazyKt.lazy(syncMode, new DependencyProvider(this, 8));
        this.secondDependency = LazyKt.lazy(syncMode, new DependencyProvider(this, 9));
        this.thirdDependency = LazyKt.lazy(syncMode, new DependencyProvider(this, 10));
        this.fourthDependency = LazyKt.lazy(syncMode, new DependencyProvider(this, 11));
    }

    public final void clearAllPreferences() {
        IdentityPrefs prefs = (IdentityPrefs) ((LazyHolder) this.identityPrefs).getValue();
        // commit writes synchronously, so the emptied preferences are persisted before close is
        // called on the store.
        SharedPreferences.Editor edit = prefs.getPrefs().edit();
        edit.clear();
        edit.commit();
        prefs.close();
        // The three encrypted stores go through one loop, so each gets the same clear, commit and
        // close sequence; another store of this type is wiped by adding it to this list.
        Iterator<EncryptedPrefsStore> it = CollectionsKt.listOf(new EncryptedPrefsStore[]{(DevicePrefs) ((LazyHolder) this.devicePrefs).getValue(), (HeyCachePrefs) ((LazyHolder) this.heyCachePrefs).getValue(), (OfflinePrefs) ((LazyHolder) this.offlinePrefs).getValue()}).iterator();
        while (it.hasNext()) {
            EncryptedPrefsStore prefsStore = it.next();
            SharedPreferences.Editor edit2 = prefsStore.getPrefs().edit();
            edit2.clear();
            edit2.commit();
            prefsStore.close();
        }
        // Setting the timestamp to 0 is the last step, after every store above has been committed
        // and closed.
        getAppPreferences().setTimestamp(0L);
    }
}
