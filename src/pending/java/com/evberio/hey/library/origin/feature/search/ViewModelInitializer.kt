/*
 * Produces one value on demand, picked by the integer kind given at construction, from the owner
 * and source objects stored with it. Most kinds obtain a view model of a fixed class by passing a
 * ViewModelStore, creation extras, an optional NodeKey and a scope derived from the owner to
 * io.sentry.config.a_2.s. A few kinds instead look up an object in that scope, push a sign-out
 * value, or do Kotlin descriptor and type-refinement work. The class keeps no state beyond its
 * three constructor values, so each invoke call recomputes its result. The creator must pair kind
 * with owner and source of the matching runtime types, or the casts in the chosen branch throw.
 * Suppressing INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets this file use declarations the
 * compiler would otherwise reject as not visible here, such as the kotlin.reflect.jvm.internal
 * types used in the last branches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.search

import androidx.fragment.app.Fragment
import app.beacon2.BeaconConfigViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsDeviceContactsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsDeviceContactsLambda
import com.evberio.hey.library.origin.feature.settings.SettingsDeviceContactsProvider
import com.evberio.hey.library.origin.feature.settings.SettingsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsInjectLambda
import com.evberio.hey.library.origin.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineFragment
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsFragment
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsViewModel
import com.evberio.hey.library.origin.feature.settings.SettingsViewModel
import com.evberio.hey.library.origin.feature.start.StartClearFragment
import com.evberio.hey.library.origin.feature.start.StartClearViewModel
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuViewModel
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsProvider
import com.evberio.hey.library.origin.feature.web.BottomSheetLambda
import com.evberio.hey.library.origin.feature.web.BottomSheetServiceLookup
import com.evberio.hey.library.origin.feature.web.DependencyProvider
import com.evberio.hey.library.origin.feature.web.WebBottomSheetFragment
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.feature.web.WebFragmentLambda
import com.evberio.hey.library.origin.feature.web.WebViewModel
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.shared.library.trix.presentation.TrixViewModel
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity
import com.melvinia.common.mvi.f_2
import app.deferred.DeferredComputation
import dev.fenlario.strada.BridgeDelegate
import keys.NodeKey
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeAliasConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.refineTypes
import producer.Producer
import refinement.RefiningTypeConstructor
import result.BoxResult
import screens.BeaconScreenViewModel

/**
 * Shared producer; [kind] selects which value is built from [owner] and [source].
 */
class ViewModelInitializer(val kind: Int, val owner: Any?, val source: Any?) : Producer {

    /**
     * Every branch casts both owner and source before using them, so a null or wrongly typed value
     * throws instead of returning; the return type is Any? because branches yield view models,
     * looked-up objects, Unit, lists or a nullable descriptor.
     */
    override fun invoke(): Any? {
        // Kinds 0 through 28 each have their own branch; any other value, including negative ones,
        // falls through to the else branch and is treated as a type refinement request.
        when (kind) {
            0 -> {
                val context = owner as SearchFragment
                // The store and extras here come from the activity hosting the provider's
                // fragment, not from the fragment itself, while the scope is still derived from
                // the SearchFragment owner.
                val activity = (source as SearchFragmentContextProvider).fragment.requireActivity()
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SearchResultsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Unlike kind 0, the store comes from the provider's fragment and the extras from the
            // owner; nothing checks that these are the same fragment.
            1 -> {
                val context = owner as SearchFragment
                val contextFactory = source as SearchFragmentContextProvider
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SearchViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Mirrors kind 0 for the history screen: the same SearchResultsViewModel class is
            // requested against the hosting activity's store, so kinds 0 and 2 under one activity
            // hand over the same store for the same class.
            2 -> {
                val context = owner as SearchHistoryFragment
                val activity = (source as SearchHistoryContextProvider).fragment.requireActivity()
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SearchResultsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Same shape as kind 1, but for SearchFeatureViewModel with the store taken from the
            // history provider's fragment.
            3 -> {
                val context = owner as SearchHistoryFragment
                val contextFactory = source as SearchHistoryContextProvider
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SearchFeatureViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            4 -> {
                val context = owner as SettingsDeviceContactsFragment
                val contextFactory = source as SettingsDeviceContactsLambda
                // No view model here: the scope derived from the fragment is queried through its a
                // call for a ContactPermissionHelper, with null in the middle slot and the lambda
                // object passed as the last argument.
                return android.support.v4.media.a_2.s(context).a(ContactPermissionHelper::class, null, contextFactory)
            }
            // Kinds 5, 6 and 8 all request SettingsViewModel; they differ only in which owner type
            // and which store source they use.
            5 -> {
                val context = owner as SettingsDeviceContactsFragment
                val contextFactory = source as SettingsDeviceContactsProvider
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SettingsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            6 -> {
                val context = owner as SettingsFragment
                val contextFactory = source as SettingsInjectLambda
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SettingsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Same owner and source types as kind 6, so the same fragment store is used; only the
            // requested class, BeaconConfigViewModel, differs.
            7 -> {
                val context = owner as SettingsFragment
                val contextFactory = source as SettingsInjectLambda
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconConfigViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            8 -> {
                val context = owner as SettingsLinkAccountFragment
                val contextFactory = source as DeferredComputation
                // For DeferredComputation sources the fragment is reached through its source
                // property and cast again, so that property must hold a
                // SettingsLinkAccountFragment at call time.
                val viewModelStore = (contextFactory.source as SettingsLinkAccountFragment).viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SettingsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Follows the kind 8 pattern: store from the DeferredComputation's source, extras and
            // scope from the owner fragment.
            9 -> {
                val context = owner as SettingsOfflineFragment
                val contextFactory = source as DeferredComputation
                val viewModelStore = (contextFactory.source as SettingsOfflineFragment).viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SettingsOfflineViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Same DeferredComputation pattern, requesting SettingsSwipeActionsViewModel.
            10 -> {
                val context = owner as SettingsSwipeActionsFragment
                val contextFactory = source as DeferredComputation
                val viewModelStore = (contextFactory.source as SettingsSwipeActionsFragment).viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(SettingsSwipeActionsViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Same DeferredComputation pattern, requesting StartClearViewModel for the start
            // screen fragment.
            11 -> {
                val context = owner as StartClearFragment
                val contextFactory = source as DeferredComputation
                val viewModelStore = (contextFactory.source as StartClearFragment).viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(StartClearViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            // Store from the StickyActionsProvider's fragment, extras and scope from the owning
            // menu fragment.
            12 -> {
                val context = owner as StickyActionsMenuFragment
                val contextFactory = source as StickyActionsProvider
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(StickyActionsMenuViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            13 -> {
                val context = owner as WebBottomSheetFragment
                val contextFactory = source as BottomSheetLambda
                // Like kind 4, this looks up an object rather than a view model: a BridgeDelegate
                // is requested from the bottom sheet's scope with the BottomSheetLambda as the
                // last argument.
                return android.support.v4.media.a_2.s(context).a(BridgeDelegate::class, null, contextFactory)
            }
            // Pairs with kind 13 for the same bottom sheet fragment, requesting a WebViewModel
            // against the store of the service lookup's fragment.
            14 -> {
                val context = owner as WebBottomSheetFragment
                val contextFactory = source as BottomSheetServiceLookup
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(WebViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            15 -> {
                val context = owner as WebFragment
                val contextFactory = source as WebFragmentLambda
                // The full-screen counterpart of kind 13: a BridgeDelegate is looked up from the
                // WebFragment's scope with the WebFragmentLambda passed along.
                return android.support.v4.media.a_2.s(context).a(BridgeDelegate::class, null, contextFactory)
            }
            // Counterpart of kind 14 for WebFragment, requesting WebViewModel with the store from
            // the DependencyProvider's fragment.
            16 -> {
                val context = owner as WebFragment
                val contextFactory = source as DependencyProvider
                val viewModelStore = contextFactory.fragment.viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(WebViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            17 -> {
                val context = owner as Fragment
                val contextFactory = source as DeferredComputation
                // The only view model branch typed against plain Fragment, so any fragment may own
                // a TrixViewModel here, provided the DeferredComputation's source is also a
                // Fragment.
                val viewModelStore = (contextFactory.source as Fragment).viewModelStore
                val creationExtras = context.defaultViewModelCreationExtras
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(TrixViewModel::class, viewModelStore, creationExtras, null, scope, null)
            }
            18 -> {
                val context = owner as SessionStore
                val contextFactory = source as AuthResponse
                // Produces no object: the response's hasAccessToken flag is wrapped in a BoxResult
                // and handed to the session store's signOutEvents, and Unit is returned so callers
                // receive no usable value.
                context.signOutEvents.i(BoxResult(contextFactory.hasAccessToken))
                return Unit
            }
            19 -> {
                val context = owner as ArticleActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                // Activity branches 19 to 25 use the activity's own store and extras and pass the
                // NodeKey as the fourth argument, where every fragment branch passes null; for
                // example an ArticleActivity with some NodeKey requests BeaconScreenViewModel
                // keyed by that node.
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            20 -> {
                val context = owner as ChatActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                // The only activity branch that requests f_2 instead of BeaconScreenViewModel.
                return io.sentry.config.a_2.s(f_2::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            21 -> {
                // Kinds 21 to 25 repeat kind 19 for other activity types; only the cast of owner
                // changes.
                val context = owner as ConversationActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            22 -> {
                val context = owner as ConversationsActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            23 -> {
                val context = owner as HomeActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            24 -> {
                val context = owner as CustomNavigateActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            25 -> {
                val context = owner as ComposeReplyActivity
                val nodeKey = source as NodeKey
                val scope = android.support.v4.media.a_2.s(context)
                return io.sentry.config.a_2.s(BeaconScreenViewModel::class, context.viewModelStore, context.defaultViewModelCreationExtras, nodeKey, scope, null)
            }
            26 -> {
                val classDescriptor = owner as DeserializedClassDescriptor
                val classProto = source as ProtoBuf.EnumEntry
                // Loads the annotations of one enum entry proto through the owning class
                // descriptor's annotationAndConstantLoader, using the descriptor as its proto
                // container, and copies the result into a List.
                return classDescriptor.c.components.annotationAndConstantLoader.loadEnumEntryAnnotations(classDescriptor.thisAsProtoContainer, classProto).toList()
            }
            27 -> {
                val classDescriptor = owner as TypeAliasConstructorDescriptorImpl
                val classConstructorDescriptor = source as ClassConstructorDescriptor
                // The new descriptor is built before the substitutor is known; it points back at
                // the owner as its original and reuses the constructor's annotations and kind with
                // the type alias's source.
                var result: TypeAliasConstructorDescriptorImpl? = TypeAliasConstructorDescriptorImpl(
                    classDescriptor.M,
                    classDescriptor.typeAliasDescriptor,
                    classConstructorDescriptor,
                    classDescriptor,
                    classConstructorDescriptor.annotations,
                    classConstructorDescriptor.kind,
                    classDescriptor.typeAliasDescriptor.source
                )

                // A substitutor that maps the underlying class's type parameters from the type
                // alias is required before receiver parameters can be rewritten.
                val typeSubstitutor = TypeAliasConstructorDescriptorImpl.getTypeSubstitutorForUnderlyingClass(classDescriptor.typeAliasDescriptor)
                if (typeSubstitutor == null) {
                    // Without a substitutor the freshly built descriptor is dropped and null is
                    // returned, so callers must handle a null result for this kind.
                    result = null
                }
                else {
                    // Uses the safe call, so a constructor with no dispatch receiver yields null
                    // here rather than failing.
                    val newDispatchReceiver = classConstructorDescriptor.dispatchReceiverParameter?.substitute(typeSubstitutor)
                    // Each context receiver is substituted one by one; an empty list stays empty.
                    val newContextReceivers = classConstructorDescriptor.contextReceiverParameters.map { it.substitute(typeSubstitutor) }
                    // No extension receiver is set; type parameters and visibility come from the
                    // type alias, value parameters and return type from the owner descriptor, and
                    // modality is fixed to FINAL.
                    result.initialize(null, newDispatchReceiver, newContextReceivers, classDescriptor.typeAliasDescriptor.declaredTypeParameters, classDescriptor.valueParameters, classDescriptor.returnType, Modality.FINAL, classDescriptor.typeAliasDescriptor.visibility)
                }
                // Returns either the initialized descriptor or null from the branch above.
                return result
            }
            28 -> {
                val classifier = owner as RefiningTypeConstructor
                val context = source as AbstractTypeConstructor
                // Refines every supertype of the source type constructor with the refiner held by
                // the RefiningTypeConstructor owner, returning the refined list.
                return refineTypes(classifier.refiner, context.supertypes)
            }
            else -> {
                val classifier = owner as KotlinTypeRefiner
                val type = source as LazyWrappedType
                // The fallback branch: the LazyWrappedType's c() value is passed to the owner
                // refiner's refineType_2, and that call's result is returned directly.
                return classifier.refineType_2(type.c())
            }
        }
    }
}
