/*
 * Supplies composable content for a box view holder in two layers. Any kind other than 0 wraps the
 * content in AppTheme, with false as its first argument, and builds a kind 0 instance as the inner
 * lambda. Kind 0 draws StickiesListScreen over the shared state. It builds seven callback objects:
 * six from the holder's TrixViewModel callback and one exit-selection action from the holder
 * itself, then passes them all on. Both layers skip their work and call Q when N returns false.
 */
package com.evberio.hey.library.origin.feature.boxes;

import com.evberio.hey.library.origin.feature.stickies.list.StickiesListScreenKt;

import compose.runtime.util.ComposeInternalsKt;
import theme.ThemeKt;

public final class BoxComposeContent implements functions.BinaryFunction {

    /**
     * 0 draws the list screen and any other value draws the themed wrapper around it.
     */
    public final int kind;
    public final BoxViewHolder holder;
    public final kotlinx.coroutines.flow.q0_2 sharedState;

    public BoxComposeContent(BoxViewHolder holder, kotlinx.coroutines.flow.q0_2 sharedState, int kind) { this.kind = kind;
        this.holder = holder;
        this.sharedState = sharedState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 is the composer and p1 the change bits; both casts throw if the caller passes other
        // types.
        androidx.compose.runtime.m_2 $composer = (androidx.compose.runtime.m_2) p0;
        int $$$dirty = (Integer) p1;
        switch (this.kind) {
            case 0 -> { {
                androidx.compose.runtime.r_2 $composer2 = (androidx.compose.runtime.r_2) $composer;
                // Runs the content only when recomposition is required.
                if ($composer2.N($$$dirty & 1, ($$$dirty & 0b11) != 0b10)) {
                    BoxViewHolder boxViewHolder = this.holder;
                    TrixViewModel callback = boxViewHolder.callback;
                    // empty holds l_2.a, and each block below builds a new reference when K
                    // returns that same object.
                    Object empty = androidx.compose.runtime.l_2.a;

                    // Each callback reference is remembered and recreated only when the callback changes.
                    boolean callbackChanged = $composer2.h(callback);
                    // The six blocks run in the same order on every pass. A new reference is built
                    // and handed to h0 only when h returns true for callback or K returns empty;
                    // otherwise K's value is reused.
                    Object remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$1$1(callback);
                        $composer2.h0(remembered);
                    }
                    // The first object built ends up as thirdAction, the fifth list screen
                    // argument, so build order and argument order differ.
                    reflect.KFunctionRef thirdActionRef = (reflect.KFunctionRef) remembered;

                    callbackChanged = $composer2.h(callback);
                    remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$2$1(callback);
                        $composer2.h0(remembered);
                    }
                    reflect.KFunctionRef firstProducerRef = (reflect.KFunctionRef) remembered;

                    callbackChanged = $composer2.h(callback);
                    remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$3$1(callback);
                        $composer2.h0(remembered);
                    }
                    reflect.KFunctionRef secondProducerRef = (reflect.KFunctionRef) remembered;

                    callbackChanged = $composer2.h(callback);
                    remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$4$1(callback);
                        $composer2.h0(remembered);
                    }
                    reflect.KFunctionRef firstActionRef = (reflect.KFunctionRef) remembered;

                    callbackChanged = $composer2.h(callback);
                    remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$5$1(callback);
                        $composer2.h0(remembered);
                    }
                    reflect.KFunctionRef secondActionRef = (reflect.KFunctionRef) remembered;

                    callbackChanged = $composer2.h(callback);
                    remembered = $composer2.K();
                    if (callbackChanged || remembered == empty) {
                        remembered = new BoxAdapterViewHolders$CoverArtViewHolderCompose$bind$1$1$6$1(callback);
                        $composer2.h0(remembered);
                    }
                    reflect.KFunctionRef thirdProducerRef = (reflect.KFunctionRef) remembered;

                    // Each remembered reference is cast again to the type StickiesListScreen
                    // takes; a class that does not implement that type throws ClassCastException
                    // here.
                    functions.Producer firstProducer = (functions.Producer) firstProducerRef;
                    functions.Producer secondProducer = (functions.Producer) secondProducerRef;
                    functions.ActionFunction firstAction = (functions.ActionFunction) firstActionRef;
                    functions.ActionFunction secondAction = (functions.ActionFunction) secondActionRef;
                    functions.ActionFunction thirdAction = (functions.ActionFunction) thirdActionRef;
                    functions.Producer thirdProducer = (functions.Producer) thirdProducerRef;

                    // Keyed on the holder, not the callback: the exit action is DeferredAction
                    // kind 0, which turns selection mode off through the holder's current
                    // callback.
                    boolean holderChanged = $composer2.h(boxViewHolder);
                    Object exitSelectionValue = $composer2.K();
                    if (holderChanged || exitSelectionValue == empty) {
                        exitSelectionValue = new DeferredAction(boxViewHolder, 0);
                        $composer2.h0(exitSelectionValue);
                    }
                    functions.Producer exitSelection = (functions.Producer) exitSelectionValue;
                    StickiesListScreenKt.StickiesListScreen(this.sharedState, firstProducer, secondProducer, firstAction, secondAction, thirdAction, thirdProducer, exitSelection, null, $composer2, 0);
                } else {
                    $composer2.Q();
                }
                return kotlin.Unit.INSTANCE;
            }}
            default -> { {
                int $changed = $$$dirty;
                // Same skip test as kind 0, applied to this wrapper's own change bits.
                if (((androidx.compose.runtime.r_2) $composer).N($changed & 1, ($changed & 0b11) != 0b10)) {
                    kotlinx.coroutines.flow.q0_2 sharedState = this.sharedState;
                    BoxViewHolder boxViewHolder = this.holder;
                    // A new kind 0 instance is built on each pass and handed to rememberLambda
                    // with the fixed key, then to AppTheme as its content.
                    ThemeKt.AppTheme(false, ComposeInternalsKt.rememberLambda(1910360260, new BoxComposeContent(boxViewHolder, sharedState, 0), (androidx.compose.runtime.r_2) $composer), (androidx.compose.runtime.r_2) $composer, 48);
                } else {
                    ((androidx.compose.runtime.r_2) $composer).Q();
                }
                return kotlin.Unit.INSTANCE;
            }}
        }
    }
}
