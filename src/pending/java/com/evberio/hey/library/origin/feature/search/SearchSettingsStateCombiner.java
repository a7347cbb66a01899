/*
 * Packs three actions into one ActionFunction chosen by kind. Kind 0 posts a Boolean built from
 * two Boolean sources, kind 1 posts a SettingsUiState from such a pair, and any other kind removes
 * a lifecycle observer. The invoke argument is ignored, and the sources are re-read on every call.
 * The constructor takes first, then kind, then second and third.
 */
package com.evberio.hey.library.origin.feature.search;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.n1_2;
import androidx.lifecycle.o1;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import functions.ActionFunction;

public final class SearchSettingsStateCombiner implements ActionFunction {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public SearchSettingsStateCombiner(Object obj, int kind, Object obj2, Object obj3) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // functions.ActionFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                n0_2 target = (n0_2) this.first;
                Object secondValue = ((j0_2) this.second).d();
                Boolean thirdFlag = (Boolean) ((j0_2) this.third).d();
                Boolean secondFlag = (Boolean) secondValue;
                // A null second counts as false and a null third as not true, so only second true
                // with third true posts false. For example, second true with third false posts
                // true.
                target.l(!(secondFlag != null ? secondFlag.booleanValue() : false) || (thirdFlag != null ? !thirdFlag.booleanValue() : true));
                return Unit.INSTANCE;
            case 1:
                n0_2 stateTarget = (n0_2) this.first;
                Object secondValue2 = ((j0_2) this.second).d();
                Boolean thirdFlag2 = (Boolean) ((j0_2) this.third).d();
                Boolean secondFlag2 = (Boolean) secondValue2;
                // If neither flag is true, the state is COLLAPSED. If only second is true, it is
                // SUMMARY. If third is true, it is EXPANDED whatever second holds. Example: second
                // true with third null gives SUMMARY.
                stateTarget.l((thirdFlag2 != null ? !thirdFlag2.booleanValue() : true) && (secondFlag2 != null ? !secondFlag2.booleanValue() : true) ? SearchViewModel.SettingsUiState.COLLAPSED : (thirdFlag2 != null ? !thirdFlag2.booleanValue() : true) && (secondFlag2 != null ? secondFlag2.booleanValue() : false) ? SearchViewModel.SettingsUiState.SUMMARY : SearchViewModel.SettingsUiState.EXPANDED);
                return Unit.INSTANCE;
            default:
                o1 observer = (o1) this.third;
                androidx.lifecycle.u_2 lifecycle = (androidx.lifecycle.u_2) this.second;
                // In this case first must be the dispatcher, second the lifecycle and third the
                // observer, or the casts throw.
                kotlinx.coroutines.t_2 dispatcher = (kotlinx.coroutines.t_2) this.first;
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                // Remove the observer on the dispatcher's thread when required
                if (dispatcher.Q(context)) {
                    dispatcher.I(context, new n1_2(lifecycle, observer, 1));
                } else {
                    // Otherwise the call runs at once on the calling thread, before invoke
                    // returns.
                    lifecycle.c(observer);
                }
                return Unit.INSTANCE;
        }
    }
}
