/*
 * Serves several lazily evaluated values and callbacks from one class, with kind choosing what
 * each interface method does. The context-based evaluate returns package info, the application
 * label or application info, turning any Throwable into null. The no-argument evaluate builds
 * either a prefilled client-report counter map or a SharedInstances object. run either clears the
 * scope's replay ID or hands the scope to its propagation context, and configure leaves options
 * unchanged.
 */
package io.sentry.android.core

import android.content.Context
import androidx.activity.PackageManagerFlags
import com.bumptech.glide.SharedInstances
import io.sentry.DataCategory
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.android.core.util.AndroidLazyEvaluator
import io.sentry.clientreport.ClientReportKey
import io.sentry.clientreport.DiscardReason
import io.sentry.protocol.SentryId
import io.sentry.util.LazyEvaluator
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class SentryAndroidProvider(val kind: Int) :
    AndroidLazyEvaluator.AndroidEvaluator<Any?>,
    Sentry.OptionsConfiguration<SentryAndroidOptions>,
    ScopeCallback,
    LazyEvaluator.Evaluator<Any?> {

    override fun configure(options: SentryAndroidOptions) {
        // No options are changed here.
    }

    override fun evaluate(context: Context): Any? {
        return when (kind) {
            // Kinds 0 and 1 both fetch this app's PackageInfo, one with PackageManagerFlags flags
            // and one with flags 0.
            0 -> try {
                context.packageManager.getPackageInfo(context.packageName, PackageManagerFlags.packageInfoFlags())
            } catch (e: Throwable) {
                null
            }
            1 -> try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Throwable) {
                null
            }
            2 -> try {
                val applicationInfo = context.applicationInfo
                val labelRes = applicationInfo.labelRes
                // A labelRes of 0 means no string resource, so the non-localized label is tried
                // first, then the package manager's label.
                if (labelRes == 0) {
                    applicationInfo.nonLocalizedLabel?.toString() ?: context.packageManager.getApplicationLabel(applicationInfo)
                        .toString()
                } else {
                    context.getString(labelRes)
                }
            } catch (e: Throwable) {
                null
            }
            else -> try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManagerFlags.applicationInfoFlags())
            } catch (e: Throwable) {
                null
            }
        }
    }

    override fun evaluate(): Any? {
        // Kind 6 builds the counter map; any other kind returns SharedInstances.create().
        return when (kind) {
            6 -> {
                // Pairs every DiscardReason with every DataCategory at zero, so 3 reasons by 4
                // categories would give 12 entries; counters then increment without inserting
                // keys, and the read-only map still holds mutable AtomicLongs.
                val rates = ConcurrentHashMap<ClientReportKey, AtomicLong>()

                // prefill all possible combinations
                DiscardReason.values().forEach { reason ->
                    DataCategory.values().forEach { category ->
                        rates[ClientReportKey(reason.reason, category.category)] =
                            AtomicLong()
                    }
                }

                Collections.unmodifiableMap(rates)
            }
            else -> SharedInstances.create()
        }
    }

    override fun run(scope: IScope) {
        when (kind) {
            // Kind 5 resets the replay ID to the empty ID; other kinds pass a kind-8 adapter
            // wrapping the scope to withPropagationContext.
            5 -> scope.replayId = SentryId.EMPTY_ID
            else -> scope.withPropagationContext(SentryCallbackAdapter(scope, 8))
        }
    }
}
