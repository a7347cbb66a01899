/*
 * Adapts an upstream flow by choosing one of nine collector wrappers. On each collection, d wraps
 * the downstream collector together with the shared BaseDataStore in the wrapper that variant
 * picks, then hands that wrapper to upstream.d. The variant and both references are final, so one
 * instance always uses the same wrapper class. The returned value follows the coroutine suspension
 * protocol: the suspension marker passes through untouched, and any other completion becomes Unit.
 */
package com.evberio.heyshared.feature.devtools.data;

import com.evberio.shared.feature.devtools.data.DevToolsSettingFlowCollector;
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingReader;
import com.evberio.shared.feature.devtools.data.HttpHeadersLoggingSettingReader;
import com.evberio.shared.feature.devtools.data.LeakCanarySettingReader;
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingReader;
import com.evberio.shared.feature.devtools.data.ShowIntroFlowCollector;
import com.evberio.shared.feature.devtools.data.WebViewDebuggingSettingCollector;

import coroutine.SuspendContinuation;
import datastore.BaseDataStore;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DevToolsFlow implements kotlinx.coroutines.flow.f_2 {

    /**
     * Values 0 to 7 select a named wrapper; any other value, negatives included, falls to the
     * default WebViewDebuggingSettingCollector.
     */
    public final int variant;

    /**
     * The flow being adapted; it receives the wrapper, never the raw downstream collector.
     */
    public final kotlinx.coroutines.flow.f_2 upstream;

    /**
     * Passed unchanged to whichever wrapper is built; this class never calls it.
     */
    public final BaseDataStore mapper;

    /**
     * No check on variant here; an unknown value is only resolved when d runs, through the default
     * branch.
     */
    public DevToolsFlow(kotlinx.coroutines.flow.f_2 upstream, BaseDataStore mapper, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object d(kotlinx.coroutines.flow.g_2 collector, SuspendContinuation continuation) {
        // Each branch builds a fresh wrapper per call, so wrappers are not shared between
        // collectors.
        switch (variant) {
            case 0: {
                Object result = this.upstream.d(
                        new EnabledFlowCollector(collector, this.mapper),
                        continuation);

                // COROUTINE_SUSPENDED must be returned as-is so the caller suspends and later
                // resumes through continuation; a direct completion is reported as Unit whatever
                // upstream returned.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                Object result = this.upstream.d(
                        new DevToolsFlowCollector(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 2: {
                Object result = this.upstream.d(
                        new DevToolsSettingFlowCollector(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 3: {
                Object result = this.upstream.d(
                        new HighlightWebViewsSettingReader(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 4: {
                Object result = this.upstream.d(
                        new HttpHeadersLoggingSettingReader(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 5: {
                Object result = this.upstream.d(
                        new LeakCanarySettingReader(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 6: {
                Object result = this.upstream.d(
                        new LocalPathConfigurationSettingReader(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 7: {
                Object result = this.upstream.d(
                        new ShowIntroFlowCollector(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            // Example: variant 8 or -1 lands here and collects through
            // WebViewDebuggingSettingCollector.
            default: {
                Object result = this.upstream.d(
                        new WebViewDebuggingSettingCollector(collector, this.mapper),
                        continuation);

                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
