/*
 * Adapts an upstream flow the same way DevToolsFlow does, but each wrapper also receives an extra
 * argument stored at construction. Variant 0 builds an ArgumentFlowCollector; any other value
 * builds a PanelPositionFlowCollector, which needs the argument as a Pair.
 */
package com.evberio.heyshared.feature.devtools.data;

import com.evberio.shared.feature.devtools.data.PanelPositionFlowCollector;

import coroutine.SuspendContinuation;
import datastore.BaseDataStore;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappedFlow implements kotlinx.coroutines.flow.f_2 {

    public final int variant;

    public final kotlinx.coroutines.flow.f_2 upstream;

    public final BaseDataStore mapper;

    /**
     * Typed Object so one class can serve both branches; only the default branch narrows it.
     */
    public final Object argument;

    public MappedFlow(kotlinx.coroutines.flow.f_2 upstream, BaseDataStore mapper, Object argument, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.mapper = mapper;
        this.argument = argument;
    }

    @Override
    public final Object d(kotlinx.coroutines.flow.g_2 collector, SuspendContinuation continuation) {
        switch (variant) {
            case 0: {
                BaseDataStore mapper = this.mapper;
                Object arg = this.argument;

                Object result = this.upstream.d(
                        new ArgumentFlowCollector(collector, mapper, arg),
                        continuation);

                // The suspension marker passes through; any direct completion is reported as Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                // The cast throws ClassCastException unless argument is a kotlin.Pair; a null
                // argument passes the cast and reaches the collector as null.
                Pair arg = (Pair) this.argument;
                BaseDataStore mapper = this.mapper;

                Object result = this.upstream.d(
                        new PanelPositionFlowCollector(collector, mapper, arg),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
