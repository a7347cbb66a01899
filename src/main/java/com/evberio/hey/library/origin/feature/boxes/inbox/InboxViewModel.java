/*
 * View model for the Imbox that keeps its repository under a typed field and pulls preferences,
 * the session store and a lazily created parked-email delegate from Koin. The work manager is read
 * from the repository when the view model is built.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox;

import androidx.work.WorkManager;

import com.evberio.hey.library.origin.feature.boxes.BoxSyncState;
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel;
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager;
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate;
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.hey.library.origin.helpers.SessionStore;

import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import session.IdentitySwitcher;

public final class InboxViewModel extends BoxViewModel {

    public final InboxIdentityRepository scope;
    /**
     * Resolved from Koin on first getValue; SYNCHRONIZED mode means concurrent first reads share
     * one instance.
     */
    public final Lazy<ParkedEmailDelegate> parkedEmailDelegate;
    public final PersistentPrefs prefs = KoinJavaComponent.get(PersistentPrefs.class);
    /**
     * Cast from the IdentitySwitcher binding; this throws ClassCastException if that binding is
     * not a SessionStore.
     */
    public final SessionStore sessionStore = (SessionStore) KoinJavaComponent.get(IdentitySwitcher.class);
    public final WorkManager workManager;

    public InboxViewModel(Scope identityScope, InboxIdentityRepository scope, BoxSyncManager dao) {
        super(identityScope, scope, dao, new BoxSyncState());
        this.scope = scope;
        parkedEmailDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(ParkedEmailDelegate.class));
        // getValue forces the repository's lazy right here, so the work manager exists once
        // construction finishes.
        workManager = scope.getWorkManagerLazy().getValue();
    }

    @Override
    public final boolean hasBoxAccess() {
        return true;
    }

    @Override
    public final String getBoxKey() {
        // The kind of box that the Imbox shows.
        return "imbox";
    }
}
