/*
 * Revokes the stored device token on the server through a coroutine. Each dependency is a
 * synchronized lazy value built by DependencyProvider with its own index (12 to 15), so nothing is
 * resolved until first read, and a value is built only once even when it is read concurrently. The
 * session store is reached through the lazily built StartResetViewModel, and the client ID comes
 * from the auth repository.
 */
package com.evberio.hey.library.origin.feature.start;

import androidx.lifecycle.o0_2;

import auth.AuthRepository;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;
import com.evberio.hey.library.origin.helpers.SessionStore;
import com.evberio.heyshared.library.models.auth.AuthRevocation;

import core.LazyHolder;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class StartClearViewModel extends BaseViewModel {
    public final Object resetViewModel;
    public final Object firstDependency;
    public final Object secondDependency;
    public final Object authRepository;
    public final o0_2 state;

    public StartClearViewModel() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.resetViewModel = LazyKt.lazy(mode, new DependencyProvider(this, 12));
        this.firstDependency = LazyKt.lazy(mode, new DependencyProvider(this, 13));
        this.secondDependency = LazyKt.lazy(mode, new DependencyProvider(this, 14));
        this.authRepository = LazyKt.lazy(mode, new DependencyProvider(this, 15));
        this.state = new o0_2();
    }

    // Revokes the stored token on the server; does nothing when no token is stored.
    public static final void access$revokeAuthentication(StartClearViewModel _this) {
        String deviceToken = ((SessionStore) _this.getResetViewModel().getSessionStore()).getCredentials().token;
        if (deviceToken == null) {
            return;
        }
        // The revocation pairs the client ID from the auth repository with the device token read
        // above, which is known to be non-null at this point.
        AuthRevocation authRevocationEntity = new AuthRevocation(((AuthRepository) ((LazyHolder) _this.authRepository).getValue()).getClientId(), deviceToken);
        BaseViewModel.launch(_this, new StartClearViewModel$revokeAuthentication$1(_this, authRevocationEntity, null), null, null, null, new StartClearViewModel$revokeAuthentication$2(_this, null), 14);
    }

    public final StartResetViewModel getResetViewModel() {
        // The first call forces the lazy value and casts it, so the provider at index 12 has to
        // yield a StartResetViewModel.
        return (StartResetViewModel) ((LazyHolder) this.resetViewModel).getValue();
    }
}
