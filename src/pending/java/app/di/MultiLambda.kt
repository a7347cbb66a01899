/*
 * Packs many small, unrelated callbacks into one function type. A MultiLambda holds one captured
 * value and an integer tag, and each invoke call switches on the tag to run a single branch
 * against that value and the argument. The branches build a three-element serial descriptor,
 * configure dependency-injection startup, navigate or update views from results, copy connection
 * parameters into request headers, read stored log rows, compute Compose layout values, forward
 * text and focus events, install or tear down HTTP client pieces, and register the app's
 * definitions through defineAppModule. Each tag expects fixed runtime types for both inputs, and
 * mismatches fail at that branch's casts with ClassCastException.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import app.koin.BeanDefinition
import app.koin.KoinDefinition
import app.support.AppCallbacks
import injection.SingleProvider
import injection.UnscopedProvider
import com.evberio.hey.HeyApplication
import com.evberio.hey.library.origin.base.ApiClient
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.hey.library.origin.base.ErrorHandler
import com.evberio.hey.library.origin.base.NavigationHelper
import com.evberio.hey.library.origin.feature.account.AccountSwitcherViewModel
import com.evberio.hey.library.origin.feature.account.AccountViewModel
import com.evberio.hey.library.origin.feature.actioncable.ActionCableService
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionsViewModel
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.ArchiveUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.SetAsideUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.TrashUseCase
import com.evberio.hey.library.origin.feature.boxes.aside.AsideRepository
import com.evberio.hey.library.origin.feature.boxes.aside.AsideViewModel
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpViewModel
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxRepository
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxViewModel
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRepository
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncScheduler
import com.evberio.hey.library.origin.feature.bridge.BridgeComponentFactory
import com.evberio.hey.library.origin.feature.composer.ComposerRepository
import com.evberio.hey.library.origin.feature.composer.ComposerViewModel
import com.evberio.hey.library.origin.feature.composer.DraftRepository
import com.evberio.hey.library.origin.feature.coverart.CoverArtPickerViewModel
import com.evberio.hey.library.origin.feature.coverart.CoverArtRepository
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixRepository
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.notifications.NotificationChannelManager
import com.evberio.hey.library.origin.feature.notifications.NotificationHelper
import com.evberio.hey.library.origin.feature.notifications.NotificationRepository
import com.evberio.hey.library.origin.feature.offline.OfflineViewModel
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailRepository
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailViewModel
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsViewModel
import com.evberio.hey.library.origin.feature.prefs.UserPreferences
import com.evberio.hey.library.origin.feature.search.SearchHistoryFragment
import com.evberio.hey.library.origin.feature.search.SearchHistoryRepository
import com.evberio.hey.library.origin.feature.search.SearchHistoryViewModel
import com.evberio.hey.library.origin.feature.search.SearchRepository
import com.evberio.hey.library.origin.feature.search.SearchViewModel
import com.evberio.hey.library.origin.feature.settings.AccountSettingsViewModel
import com.evberio.hey.library.origin.feature.settings.AppearanceSettingsViewModel
import com.evberio.hey.library.origin.feature.settings.NotificationSettingsViewModel
import com.evberio.hey.library.origin.feature.settings.SecuritySettingsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsRepository
import com.evberio.hey.library.origin.feature.settings.SettingsViewModel
import com.evberio.hey.library.origin.feature.start.SignInViewModel
import com.evberio.hey.library.origin.feature.start.StartViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsViewModel
import com.evberio.hey.library.origin.feature.stickies.edit.EditStickyViewModel
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.feature.timezone.TimeZoneViewModel
import com.evberio.hey.library.origin.feature.web.WebRouteHandler
import com.evberio.hey.library.origin.feature.web.WebViewModel
import com.evberio.hey.library.origin.helpers.AppLifecycleObserver
import com.evberio.hey.library.origin.helpers.AttachmentHelper
import com.evberio.hey.library.origin.helpers.BiometricHelper
import com.evberio.hey.library.origin.helpers.BrowserHelper
import com.evberio.hey.library.origin.helpers.ClipboardHelper
import com.evberio.hey.library.origin.helpers.DateFormatter
import com.evberio.hey.library.origin.helpers.DeviceInfo
import com.evberio.hey.library.origin.helpers.DownloadHelper
import com.evberio.hey.library.origin.helpers.FileHelper
import com.evberio.hey.library.origin.helpers.HapticsHelper
import com.evberio.hey.library.origin.helpers.IntentHelper
import com.evberio.hey.library.origin.helpers.PermissionHelper
import com.evberio.hey.library.origin.helpers.Placeholder
import com.evberio.hey.library.origin.helpers.ShareHelper
import com.evberio.hey.library.origin.helpers.UrlHelper
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.shared.library.actioncable.Consumer
import com.evberio.shared.library.downloader.Downloader
import com.evberio.shared.library.logging.data.DbPublicLogEntry
import com.evberio.shared.library.logging.data.LogEntryDaoImpl
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.presentation.common.widget.ClearableEditText
import com.melvinia.beacon.internal.presentation.common.widget.EmailPromptView
import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar
import com.melvinia.beacon.internal.presentation.common.widget.customfields.BeaconCustomFieldSingleView
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.home.AnswersView
import dev.fenlario.core.turbo.webview.FenlarioWebView
import dev.fenlario.navigation.fragments.FenlarioBottomSheetFragment
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.navigation.navigator.NavigatorRule
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.turbo.activities.TurboActivity
import app.chat2.ChatSession
import gi.NodeKey
import app.di3.CoreDefinitions
import app.di3.DefinitionDispatcher
import app.di3.DefinitionFactory
import app.di3.FeatureDefinitions
import app.di3.ServiceDefinitions
import app.nodes.NodeTree
import java.time.Instant
import java.util.Properties
import oe.ActionFunction
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.core.definition.Kind
import org.koin.core.logger.Level
import ve.ClassRef

/**
 * captured is read by every branch except tag 11, which works only from its argument. Tags 1, 9,
 * 25, 26, 28 and the fallback branch ignore the argument, so callers may pass anything for it
 * there. Neither value changes after construction, so one instance can be invoked repeatedly with
 * the same captured object.
 */
class MultiLambda(val captured: Any?, val tag: Int) : ActionFunction<Any?, Any?> {

    /**
     * Side-effect branches return Unit. Tags 8, 9 and 11 return a Boolean, an offset and a list.
     * Tags 14 to 22 return whatever their helper returns. Any tag outside 0 to 28, negative values
     * included, falls through to the last branch. A wrong tag therefore shows up there as a
     * ClassCastException rather than as an unknown-tag error.
     */
    override operator fun invoke(p0: Any?): Any? {
        return when (tag) {
            // Elements are declared in the order first, second, third. With kotlinx.serialization
            // that order fixes their indices at 0, 1 and 2, which encoders and decoders rely on.
            // Reordering these calls changes the wire layout of every triple.
            0 -> {
                val serializer = captured as TripleSerializer
                val builder = p0 as metadata.kinds.ClassSerialDescriptorBuilder
                // Each element reuses the descriptor of the matching component serializer held by
                // the captured TripleSerializer, so the outer descriptor changes whenever a
                // component serializer does.
                builder.element("first", serializer.firstSerializer.descriptor)
                builder.element("second", serializer.secondSerializer.descriptor)
                builder.element("third", serializer.thirdSerializer.descriptor)
                Unit
            }
            1 -> {
                (captured as coil.disk.d_2).k = true
                Unit
            }
            2 -> {
                // Runs once as the application's startup configuration block. Steps happen in a
                // fixed order: logger, Android context, properties file, then modules.
                val application = captured as HeyApplication
                val appConfig = p0 as yh.AppConfig
                // The container's logger is replaced with one at Level.NONE before anything else
                // runs. Because NONE orders above INFO, every INFO message below is skipped by its
                // level check.
                val level = Level.NONE
                val container = appConfig.container
                container.logger = di.AndroidLogger(level, 1)
                // Must come before the Context lookup below, which resolves the Context from the
                // root scope. Moving that lookup above this call would leave nothing there to
                // resolve.
                i0.KoinAndroid.androidContext(appConfig, application)
                // Loads assets/koin.properties into the property registry when the file exists
                val properties = Properties()
                val context = container.scopeRegistry.rootScope.get(Context::class, null, null) as Context
                try {
                    // A null assets object or a null listing both collapse to false, so either
                    // case takes the "no file" branch instead of throwing. Only the root of the
                    // assets folder is searched.
                    val hasPropertiesFile = context.assets?.list("")?.contains("koin.properties") ?: false
                    if (hasPropertiesFile) {
                        try {
                            // The use block closes the asset stream even if Properties.load
                            // throws. Such a failure lands in the inner catch and is logged at
                            // ERROR.
                            context.assets.open("koin.properties").use { stream -> properties.load(stream) }
                            // saveProperties returns the number of entries written into the
                            // property registry, and the INFO message reports that count.
                            val loaded = u3.PropertyUtils.saveProperties(container.propertyRegistry, properties)
                            if (container.logger.level <= Level.INFO) {
                                container.logger.log(
                                    Level.INFO,
                                    "[Android-Properties] loaded $loaded properties from assets/koin.properties",
                                )
                            }
                        } catch (e: Exception) {
                            // The inner catch covers opening, parsing and saving the file. The
                            // outer catch further down covers only failures while listing assets
                            // or reading the logger level. Either way startup continues to the
                            // module list.
                            container.logger.log(Level.ERROR, "[Android-Properties] error for binding properties : $e")
                        }
                    } else if (container.logger.level <= Level.INFO) {
                        container.logger.log(Level.INFO, "[Android-Properties] no assets/koin.properties file to load")
                    }
                } catch (e: Exception) {
                    container.logger.log(
                        Level.ERROR,
                        "[Android-Properties] error while loading properties from assets/koin.properties : $e",
                    )
                }
                // Modules are attached last, after the context and any file properties are already
                // in the container.
                appConfig.modules(com.evberio.hey.AppModules.modules)
                Unit
            }
            3 -> {
                // The result is cast to a nullable String and treated as a location. A null result
                // means nothing is navigated. A non-String result throws ClassCastException.
                val activity: TurboActivity = captured as BaseActivity
                val location = (p0 as a9.BoxResult).result() as String?
                if (location != null) {
                    activity.delegate.navigate(location)
                }
                Unit
            }
            4 -> {
                (captured as MaterialButton).icon = p0 as BitmapDrawable
                Unit
            }
            5 -> {
                (captured as AppCompatImageView).setImageDrawable(p0 as BitmapDrawable)
                Unit
            }
            6 -> {
                (p0 as io.ktor.client.engine.okhttp.a_2).b = (captured as ActionCableService).httpClient
                Unit
            }
            7 -> {
                // A null history leaves the adapter's current terms untouched. An empty list
                // replaces them with an empty list.
                val fragment = captured as SearchHistoryFragment
                val history = p0 as List<SearchHistoryItem>?
                if (history != null) {
                    fragment.adapter.searchTerms = history
                }
                Unit
            }
            // Matches on mainTerm alone, so two items with equal mainTerm values count as the same
            // even if their other fields differ. Kotlin's == also treats two null terms as equal.
            8 -> (p0 as SearchHistoryItem).mainTerm == (captured as SearchHistoryItem).mainTerm
            9 -> {
                // Packs x = 0 and y = the state's value into one offset
                val packed = (0L shl 32) or ((captured as androidx.compose.runtime.f1_2).h().toLong() and 0xffffffffL)
                ui.density.IntOffset(packed)
            }
            10 -> {
                val consumer = captured as Consumer
                // The request's headers receive one entry per parameter. The parameter map is cast
                // without a check, so non-String keys or values would fail only when read.
                val request = p0 as app.http.HttpRequestBuilder
                for ((key, value) in consumer.params as Map<String, String?>) {
                    // Parameters with a null value are skipped rather than sent as empty headers.
                    // For example, {a="1", b=null} adds only a=1.
                    if (value != null) {
                        request.headers.append(key, value.toString())
                    }
                }
                Unit
            }
            11 -> {
                // Reads the whole log table in one pass. An empty table yields an empty list. Ties
                // on timestamp are broken by id, so rows written in the same millisecond keep a
                // stable order.
                val connection = p0 as n5.SQLiteConnection
                val statement = connection.prepare("SELECT * FROM log_entries ORDER BY timestamp ASC, id ASC")
                val entries: ArrayList<DbPublicLogEntry>
                try {
                    // The value obtained for each column name is looked up once before the loop.
                    // It then serves as the column index in every getLong and getText call.
                    val id = androidx.room.util.a_2.k(statement, "id")
                    val timestamp = androidx.room.util.a_2.k(statement, "timestamp")
                    val level = androidx.room.util.a_2.k(statement, "level")
                    val entryTag = androidx.room.util.a_2.k(statement, "tag")
                    val message = androidx.room.util.a_2.k(statement, "message")
                    entries = ArrayList()
                    while (statement.step()) {
                        val entryId = statement.getLong(id)
                        // Timestamps are stored as epoch milliseconds. A stored 1500 becomes the
                        // Instant 1.5 seconds after the epoch.
                        val timestampMillis = statement.getLong(timestamp)
                        val instant = Instant.ofEpochMilli(timestampMillis)
                        // The stored level is read as a long and narrowed to Int before mapping to
                        // a ClogLevel.
                        val logLevel: ClogLevel = AppCallbacks.fromLogcatLevel(statement.getLong(level).toInt())
                        val tagText = statement.getText(entryTag)
                        val messageText = statement.getText(message)
                        entries.add(DbPublicLogEntry(entryId, instant, logLevel, tagText, messageText))
                    }
                } finally {
                    // The statement is closed whether the loop finishes or throws. On a failure
                    // the exception propagates and no partial list is returned.
                    statement.close()
                }
                entries
            }
            12 -> {
                // Configures one child of the constraint container from the argument widget. The
                // container's fields supply the targets.
                val container = captured as androidx.constraintlayout.compose.f_2
                val constraintWidget = p0 as androidx.constraintlayout.compose.e_2
                // Indices 0 and 1 of this shared property array must stay paired with the g and h
                // setters. Each setValue call receives the owner, the property metadata and the
                // new value, in the same shape as a Kotlin delegated-property setter.
                val delegatedProperties = androidx.constraintlayout.compose.e_2.j
                constraintWidget.g.setValue(
                    constraintWidget, delegatedProperties[0], androidx.constraintlayout.compose.j_2("spread"),
                )
                constraintWidget.h.setValue(
                    constraintWidget, delegatedProperties[1], androidx.constraintlayout.compose.j_2("wrap"),
                )
                // After the two values are set, the widget's c, e and d are each paired with the
                // container's d, f and g in turn. Changing a pairing changes which container field
                // each one is tied to.
                androidx.appcompat.view.menu.d_2.n(constraintWidget.c, container.d)
                androidx.appcompat.view.menu.d_2.n(constraintWidget.e, container.f)
                app.log.ConstraintLinks.linkTo(constraintWidget.d, container.g)
                Unit
            }
            13 -> {
                val widthMutableState = captured as androidx.compose.runtime.z0_2
                // Upper 32 bits of the packed size hold the width
                val newWidth = ((p0 as androidx.compose.ui.layout.r_2).h() shr 32).toInt().toFloat()
                (widthMutableState as androidx.compose.runtime.e1_2).i(newWidth)
                Unit
            }
            // Tags 14 to 16 pass each edited text to a helper on the owning view, and each
            // helper's own result is returned unchanged.
            14 -> EmailPromptView.b(captured as EmailPromptView, p0 as Editable)
            15 -> ChatComposerBottomBar.c(captured as ChatComposerBottomBar, p0 as Editable)
            16 -> BeaconCustomFieldSingleView.a(captured as BeaconCustomFieldSingleView, p0 as Editable)
            17 -> {
                // The upcast is needed only to call startActivityForResult on the activity. The
                // explicit Intent names ConversationActivity directly, so no intent resolution is
                // involved.
                val activity: ComponentActivity = captured as ConversationsActivity
                val conversationPreview = p0 as ConversationPreviewApi
                val intent = Intent(activity, ConversationActivity::class.java)
                intent.putExtra("com.melvinia.beacon.ui.EXTRA_MESSAGE", conversationPreview.id)
                // The result comes back to this activity tagged with request code 100. The
                // conversation id travels in the extra keyed
                // "com.melvinia.beacon.ui.EXTRA_MESSAGE".
                activity.startActivityForResult(intent, 100)
                Unit
            }
            18 -> {
                // The cursor shows only while the field has focus. Losing focus (false) hides it
                // again.
                val isFocused = p0 as Boolean
                ((captured as AnswersView).c.f as ClearableEditText).isCursorVisible = isFocused
                Unit
            }
            // Tags 19 to 22 forward to static helpers. In tag 21 the helper belongs to
            // NavigatorRule while the captured value is a navigation object. Tag 22 passes the
            // argument on with no cast.
            19 -> FenlarioBottomSheetFragment.N(captured as FenlarioBottomSheetFragment, p0 as String)
            20 -> FenlarioWebFragmentDelegate.e(captured as FenlarioWebFragmentDelegate, p0 as Boolean)
            21 -> NavigatorRule.c(captured as androidx.navigation.f0_2, p0 as androidx.navigation.d_2)
            22 -> FenlarioWebView.c(captured as FenlarioWebView, p0)
            // The argument is the module being filled in. The captured value is read inside
            // defineAppModule as a ClassRef.
            23 -> defineAppModule(p0 as ChatSession)
            24 -> {
                val plugin = captured as io.ktor.client.plugins.n_2
                val scope = p0 as io.ktor.client.b_2
                // installedPlugins is the object obtained from scope.j for the given key, with
                // DefaultProviders(12) passed alongside that key.
                val installedPlugins = scope.j.a(
                    io.ktor.client.plugins.o_2.a, devtools.settings.DefaultProviders(12),
                ) as io.ktor.util.e_2
                // The configure block is looked up by the plugin's key. The !! throws
                // NullPointerException when no entry exists for that key, so a configuration must
                // be registered before this runs.
                val configure = (scope.l.e as LinkedHashMap<Any?, Any?>)[plugin.key]!!
                val pluginInstance = plugin.d(configure as ActionFunction<*, *>)
                // The instance is handed to plugin.e with the scope first. It is stored under the
                // key only if that call returns without throwing.
                plugin.e(pluginInstance, scope)
                installedPlugins.f(plugin.key, pluginInstance)
                Unit
            }
            25 -> {
                (captured as io.ktor.client.engine.okhttp.b_2).close()
                Unit
            }
            26 -> {
                (captured as ResponseBody?)?.close()
                Unit
            }
            27 -> {
                val job = captured as kotlinx.coroutines.o1
                // A non-null cause means the engine job failed. A null cause means it completed
                // normally. Each case logs a trace line and then calls a different method on the
                // captured job.
                val cause = p0 as Throwable?
                val logger: oi.Logger = io.ktor.client.plugins.u_2.a
                if (cause != null) {
                    logger.trace("Cancelling request because engine Job failed with error: $cause")
                    // The failure is wrapped with the message "Engine failed" and the original
                    // cause, so the cause stays reachable from the exception passed to g.
                    job.g(kotlinx.coroutines.y_2.a("Engine failed", cause))
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    job.k0()
                }
                Unit
            }
            28 -> {
                (captured as kotlinx.coroutines.i0_2).a()
                Unit
            }
            else -> {
                // Handles every tag not matched above. It calls g(null) on the captured job, and
                // its cast fails if the captured value is not of that type.
                val job: kotlinx.coroutines.f1_2 = captured as kotlinx.coroutines.b0_2
                job.g(null)
                Unit
            }
        }
    }

    /**
     * Registers the app's dependency definitions into the given module, one class per entry.
     * Factory entries go in through UnscopedProvider. Singletons go through q_2.c or
     * SingleProvider. No class appears twice.
     */
    private fun defineAppModule(appModule: ChatSession): Unit {
        val classRef = captured as ClassRef
        // Builders for eager singletons are appended to this list. Nothing is added unless
        // createdAtStart is true when it is read below.
        val eagerInstances = appModule.eagerInstances
        val factory = Kind.Factory
        val singleton = Kind.Singleton
        // The first three entries use this root key with an extra 0 argument. All later entries
        // take their first argument from a_2.t() and use the one-argument UnscopedProvider.
        val rootKey = NodeTree.ROOT_KEY

        // Kind.Factory is Koin's kind for definitions whose every lookup builds a fresh instance.
        // Across these factory entries only the class, the builder object and, once, the qualifier
        // vary, while the kind and the empty secondary list stay the same.
        appModule.record(UnscopedProvider(BeanDefinition(
            rootKey, Resources::class, null, FeatureDefinitions(0), factory, emptyList(),
        ), 0))
        appModule.record(UnscopedProvider(BeanDefinition(
            rootKey, u9.TypedProvider::class, null, androidx.compose.animation.core.e0_2(classRef, 27), factory, emptyList(),
        ), 0))
        // This definition carries the qualifier NodeKey("currentIdentity"). Lookups must supply
        // the same qualifier, because an unqualified request for Identity does not match this
        // entry.
        appModule.record(UnscopedProvider(BeanDefinition(
            rootKey, ii.Identity::class, NodeKey("currentIdentity"), CoreDefinitions(24), factory, emptyList(),
        ), 0))

        // Read once and reused for every singleton below, so changing the flag part-way through
        // this method has no effect on later entries.
        val createdAtStart = appModule.createdAtStart
        // Each singleton is built with Kind.Singleton and passed to q_2.c together with the
        // module. The result is what gets queued as an eager instance when createdAtStart is true.
        val okHttpClientFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, OkHttpClient::class, null, FeatureDefinitions(6), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(okHttpClientFactory)
        val moshiFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, com.squareup.moshi.f0_2::class, null, FeatureDefinitions(18), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(moshiFactory)
        val apiClientFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, ApiClient::class, null, DefinitionDispatcher(0), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(apiClientFactory)
        val lifecycleObserverFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, AppLifecycleObserver::class, null, DefinitionDispatcher(12), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(lifecycleObserverFactory)
        // The lifecycle singleton's definition is passed to d_2.f along with LifecycleListener and
        // AppLifecycleObserver, so both classes are tied to this one definition.
        com.bumptech.glide.d_2.f(
            KoinDefinition(appModule, lifecycleObserverFactory),
            arrayOf(session.LifecycleListener::class, AppLifecycleObserver::class),
        )
        // AuthTokenProvider is a factory placed among the singletons. It gets no eager entry
        // because only results from q_2.c are queued.
        appModule.record(UnscopedProvider(BeanDefinition(
            rootKey, n8.AuthTokenProvider::class, null, DefinitionDispatcher(24), factory, emptyList(),
        ), 0))
        val trackerFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, app.di4.AnalyticsTracker::class, null, ServiceDefinitions(7), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(trackerFactory)
        val preferencesFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, UserPreferences::class, null, ServiceDefinitions(8), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(preferencesFactory)
        // The preferences singleton is passed to d_2.f with PreferenceReader and PreferenceWriter,
        // mirroring the lifecycle observer entry above.
        com.bumptech.glide.d_2.f(
            KoinDefinition(appModule, preferencesFactory),
            arrayOf(n9.PreferenceReader::class, j9.PreferenceWriter::class),
        )
        val badgeCounterFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, app.navigation.maps.BadgeCounter::class, null, FeatureDefinitions(11), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(badgeCounterFactory)
        val syncSchedulerFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, BoxSyncScheduler::class, null, DefinitionFactory(12), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(syncSchedulerFactory)
        val workFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, androidx.work.b0_2::class, null, FeatureDefinitions(22), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(workFactory)
        val messagingFactory = androidx.compose.ui.text.input.q_2.c(BeanDefinition(
            rootKey, FirebaseMessaging::class, null, DefinitionDispatcher(3), singleton, emptyList(),
        ), appModule)
        if (createdAtStart) eagerInstances.add(messagingFactory)

        // SingleProvider entries are always recorded in the module but added through addEntry only
        // while getEnabled() is true. This is the first of three such entries.
        SingleProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), com.bumptech.glide.b_2::class, null, DefinitionDispatcher(14), singleton, emptyList(),
        )).run { appModule.record(this); if (appModule.getEnabled()) appModule.addEntry(this) }
        // From here on every entry is a factory, except the two remaining SingleProvider blocks
        // for BoxSyncManager and ActionCableService.
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), Placeholder::class, null, DefinitionDispatcher(25), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.identity.AccountRepository::class, null, ServiceDefinitions(6), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ClipboardHelper::class, null, ServiceDefinitions(16), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), DateFormatter::class, null, CoreDefinitions(7), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), DeviceInfo::class, null, CoreDefinitions(12), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.identity.AccountStore::class, null, CoreDefinitions(13), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), IntentHelper::class, null, CoreDefinitions(14), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.identity.IdentityRepository::class, null, DefinitionFactory(3), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), PermissionHelper::class, null, CoreDefinitions(15), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), UrlHelper::class, null, CoreDefinitions(16), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AttachmentHelper::class, null, CoreDefinitions(17), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BrowserHelper::class, null, CoreDefinitions(18), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BiometricHelper::class, null, CoreDefinitions(19), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), r3.ImageCache::class, null, CoreDefinitions(20), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.resources.ResourceHolder::class, null, DefinitionFactory(4), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), FileHelper::class, null, CoreDefinitions(21), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), NavigationHelper::class, null, CoreDefinitions(22), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ErrorHandler::class, null, CoreDefinitions(23), factory, emptyList(),
        )))
        // View models are registered as factories too, so every lookup of MainViewModel or any
        // other view model here yields a new object.
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), MainViewModel::class, null, DefinitionFactory(14), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), StartViewModel::class, null, CoreDefinitions(25), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SignInViewModel::class, null, CoreDefinitions(26), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), RenvoNixViewModel::class, null, CoreDefinitions(27), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), RenvoNixRepository::class, null, CoreDefinitions(28), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.errors.ErrorMessageMapper::class, null, DefinitionFactory(5), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), WebViewModel::class, null, CoreDefinitions(29), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), WebRouteHandler::class, null, FeatureDefinitions(1), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ComposerViewModel::class, null, FeatureDefinitions(2), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), DownloadHelper::class, null, FeatureDefinitions(3), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), OfflineViewModel::class, null, FeatureDefinitions(4), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SettingsViewModel::class, null, FeatureDefinitions(5), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), NotificationSettingsViewModel::class, null, FeatureDefinitions(7), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AppearanceSettingsViewModel::class, null, FeatureDefinitions(8), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AccountSettingsViewModel::class, null, FeatureDefinitions(9), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SettingsRepository::class, null, FeatureDefinitions(10), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SecuritySettingsViewModel::class, null, FeatureDefinitions(12), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), CoverArtViewModel::class, null, FeatureDefinitions(13), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), CoverArtRepository::class, null, FeatureDefinitions(14), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), CoverArtPickerViewModel::class, null, FeatureDefinitions(15), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BridgeDelegate::class, null, FeatureDefinitions(16), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), NotificationHelper::class, null, FeatureDefinitions(17), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), NotificationRepository::class, null, FeatureDefinitions(19), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), NotificationChannelManager::class, null, FeatureDefinitions(20), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.identity2.AttachmentUploader::class, null, FeatureDefinitions(21), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.identity2.AttachmentRepository::class, null, FeatureDefinitions(23), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), TimeZoneViewModel::class, null, FeatureDefinitions(24), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ShareHelper::class, null, FeatureDefinitions(25), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BridgeComponentFactory::class, null, FeatureDefinitions(26), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BoxActionsViewModel::class, null, FeatureDefinitions(27), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BoxViewModel::class, null, FeatureDefinitions(28), factory, emptyList(),
        )))
        // The five box action use cases sit together as factories, each paired with a different
        // DefinitionFactory builder.
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), MoveToBoxUseCase::class, null, DefinitionFactory(6), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), MarkSeenUseCase::class, null, DefinitionFactory(7), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ArchiveUseCase::class, null, DefinitionFactory(8), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), TrashUseCase::class, null, DefinitionFactory(9), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SetAsideUseCase::class, null, DefinitionFactory(10), factory, emptyList(),
        )))
        // BoxSyncManager uses DefinitionFactory.INSTANCE instead of a numbered builder. Like the
        // other SingleProvider entries, it joins the module's entries only when the module is
        // enabled.
        SingleProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BoxSyncManager::class, null, DefinitionFactory.INSTANCE, singleton, emptyList(),
        )).run { appModule.record(this); if (appModule.getEnabled()) appModule.addEntry(this) }
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BoxRepository::class, null, DefinitionFactory(11), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BoxSyncRepository::class, null, DefinitionFactory(1), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), InboxViewModel::class, null, FeatureDefinitions(29), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), InboxRepository::class, null, DefinitionDispatcher(1), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), o7.BoxesRepository::class, null, DefinitionDispatcher(2), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AsideViewModel::class, null, DefinitionDispatcher(4), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AsideRepository::class, null, DefinitionDispatcher(5), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), n7.FeedRepository::class, null, DefinitionDispatcher(6), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), p7.PaperTrailRepository::class, null, DefinitionDispatcher(7), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), BubbleUpViewModel::class, null, DefinitionDispatcher(8), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.downloads.ClipsViewModel::class, null, DefinitionDispatcher(9), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.downloads.ClipsRepository::class, null, DefinitionDispatcher(10), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.player.VideoPlayerBaseB::class, null, DefinitionDispatcher(11), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.player.VideoPlayerBaseA::class, null, DefinitionDispatcher(13), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ComposerRepository::class, null, DefinitionDispatcher(15), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), DraftRepository::class, null, DefinitionDispatcher(16), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AccountViewModel::class, null, DefinitionDispatcher(17), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), AccountSwitcherViewModel::class, null, DefinitionDispatcher(18), factory, emptyList(),
        )))
        // Downloader is a factory, so each lookup builds a separate instance through its
        // DefinitionFactory builder.
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), Downloader::class, null, DefinitionFactory(2), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), OpenableFilesViewModel::class, null, DefinitionDispatcher(19), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SearchViewModel::class, null, DefinitionDispatcher(20), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SearchRepository::class, null, DefinitionDispatcher(21), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SearchHistoryViewModel::class, null, DefinitionDispatcher(22), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), SearchHistoryRepository::class, null, DefinitionDispatcher(23), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.player.ViewerBaseB::class, null, DefinitionDispatcher(26), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), app.player.ViewerBaseA::class, null, DefinitionDispatcher(27), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), StickiesListViewModel::class, null, DefinitionDispatcher(28), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), StickiesRepository::class, null, DefinitionDispatcher(29), factory, emptyList(),
        )))
        // The sticky, parked-email and haptics entries take their builders from
        // ServiceDefinitions, numbered from 0 to 5.
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), EditStickyViewModel::class, null, ServiceDefinitions(0), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), StickyActionsViewModel::class, null, ServiceDefinitions(1), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ParkedEmailViewModel::class, null, ServiceDefinitions(2), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ParkedEmailRepository::class, null, ServiceDefinitions(3), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ParkedEmailActionsViewModel::class, null, ServiceDefinitions(4), factory, emptyList(),
        )))
        appModule.record(UnscopedProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), HapticsHelper::class, null, ServiceDefinitions(5), factory, emptyList(),
        )))
        // The last definition registers ActionCableService as a singleton through SingleProvider.
        // Whether it also joins the module's entries depends on getEnabled() at this point.
        SingleProvider(BeanDefinition(
            android.support.v4.media.a_2.t(), ActionCableService::class, null, DefinitionFactory(13), singleton, emptyList(),
        )).run { appModule.record(this); if (appModule.getEnabled()) appModule.addEntry(this) }
    }

}
