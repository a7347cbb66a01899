/*
 * Packs many small deferred producers into one callable: an integer kind picks a branch, and two
 * untyped captured values are cast inside that branch to the types it needs. Kinds 0 to 6 work on
 * Kotlin reflection built-ins and descriptors. They set the built-ins module once, build a
 * Cloneable interface descriptor, create a built-ins customizer, look up the Cloneable type, copy
 * a Java class descriptor, produce a member scope and load type annotations. Kinds 7 and above
 * pass a view model class, a view model store, creation extras and the value of
 * android.support.v4.media.a_2.s(self) to io.sentry.config.a_2.s, except 22 and 25, which pass a
 * helper class to a different call. Nothing is cached here, so each invoke reruns its branch, and
 * whoever builds an instance must put first and second in the order that branch casts.
 */
package app.deferred

import androidx.fragment.app.Fragment
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.FragmentDependencyProvider
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideFragment
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideViewModel
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpViewModel
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragmentProvider
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxViewModel
import com.evberio.hey.library.origin.feature.bridge.BridgeViewModel
import com.evberio.hey.library.origin.feature.bridge.FragmentSupplier
import com.evberio.hey.library.origin.feature.composer.ComposerFragmentProvider
import com.evberio.hey.library.origin.feature.composer.ComposerViewModel
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtChooserHelper
import com.evberio.hey.library.origin.feature.coverart.CoverArtDependencyProvider
import com.evberio.hey.library.origin.feature.coverart.CoverArtNavSupplier
import com.evberio.hey.library.origin.feature.coverart.CoverArtSettingsFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtViewModel2
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel2
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesInitializer
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesViewModel
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsViewModel
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.shared.library.trix.presentation.TrixViewModel
import app.lambdas.SwitchThunk
import inboxbanner.InboxBannerViewModel
import inboxpanel.InboxPanelViewModel
import inboxprompt.InboxPromptViewModel
import inboxselection.InboxSelectionViewModel
import inboxtoolbar.InboxToolbarViewModel
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.findNonGenericClassAcrossDependencies
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * Producer that runs one of several deferred computations, selected by [kind],
 * using the two captured values [first] and [second].
 */
class ViewModelDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Swaps the argument order on purpose: the module becomes first and the built-ins become
     * second, which is exactly how branch 0 casts them. A call such as
     * ViewModelDispatcher(builtIns, module) therefore builds kind 0 with first = module and second
     * = builtIns.
     */
    constructor(builtIns: KotlinBuiltIns, builtInsModule: ModuleDescriptorImpl) : this(0, builtInsModule, builtIns)

    /**
     * Every branch begins by casting first and second with unchecked `as`. A value of the wrong
     * type, or a null where a non-null type is expected, makes the call throw instead of returning
     * null. Any kind outside 0 to 28, negative values included, falls through to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val builtInsModule = first as ModuleDescriptorImpl
            val self = second as KotlinBuiltIns

            // Makes the module assignment one-shot: the first invoke stores the module, and any
            // later invoke of the same instance, or of another kind-0 instance over the same
            // built-ins, throws AssertionError. The message names both the current and the
            // rejected module.
            if (self.a != null) {
                throw AssertionError("Built-ins module is already set: ${self.a} (attempting to reset to $builtInsModule)")
            }

            self.a = builtInsModule
            // Kind 0 runs only for its side effect on self.a, so it yields null.
            null
        }
        1 -> {
            val self = first as JvmBuiltInClassDescriptorFactory
            val storageManager = second as StorageManager

            // Builds the descriptor as an abstract interface with no source element and a single
            // supertype, the Any type of the built-ins owned by self.a. It is created with the
            // given storage manager.
            ClassDescriptorImpl(
                self.b(self.a) as DeclarationDescriptor,
                JvmBuiltInClassDescriptorFactory.f,
                Modality.ABSTRACT,
                ClassKind.INTERFACE,
                listOf(self.a.builtIns.anyType),
                SourceElement.NO_SOURCE,
                false,
                storageManager,
            ).apply {
                // Initialization has to follow construction because the member scope takes the new
                // descriptor itself as an argument. The descriptor gets an empty set of
                // constructors and a null primary constructor.
                initialize(CloneableClassScope(storageManager, this), emptySet(), null)
            }
        }
        2 -> {
            val self = first as JvmBuiltIns
            val storageManager = second as StorageManager

            // The customizer receives a fresh DeferredComputation of kind 2 over the same
            // JvmBuiltIns as its third argument. That producer is built here but not run, so
            // whatever it yields is computed only when the customizer calls it.
            JvmBuiltInsCustomizer(
                self.builtInsModule,
                storageManager,
                DeferredComputation(self, 2),
            )
        }
        3 -> {
            val self = first as JvmBuiltInsCustomizer
            val storageManager = second as StorageManager

            // Looks up the Cloneable class id across the owner module and its dependencies. A
            // NotFoundClasses instance built over the same module is passed as the fallback when
            // no real class is found, and the default type of the result is returned.
            self.b().ownerModuleDescriptor.findNonGenericClassAcrossDependencies(
                JvmBuiltInClassDescriptorFactory.CLONEABLE_CLASS_ID,
                NotFoundClasses(storageManager, self.b().ownerModuleDescriptor),
            ).defaultType
        }
        4 -> {
            val self = first as LazyJavaClassDescriptor
            val containingDeclaration = second as ClassDescriptor

            // Returns a copy of the lazy Java class descriptor placed under the given containing
            // declaration, using the empty resolver cache rather than the one the original was
            // built with.
            self.copy(JavaResolverCache.EMPTY, containingDeclaration)
        }
        5 -> {
            val self = first as ScopesHolderForClass<*>
            val refiner = second as KotlinTypeRefiner

            // Applies the holder's stored function to the given refiner and casts the result to
            // MemberScope. A result of any other type makes the cast throw.
            self.b.invoke(refiner) as MemberScope
        }
        6 -> {
            val self = first as TypeDeserializer
            val proto = second as ProtoBuf.Type

            // Loads the annotations of one protobuf type through the annotation and constant
            // loader found in self.a's components. Names in the proto are resolved with self.a's
            // name resolver.
            self.a.components.annotationAndConstantLoader.loadTypeAnnotations(
                proto = proto,
                nameResolver = self.a.nameResolver,
            )
        }
        7 -> {
            val self = first as BaseNavHostFragment
            val computation = second as DeferredComputation
            // Unlike the other view model branches, this one uses the hosting activity's store and
            // extras instead of a fragment's. requireActivity throws IllegalStateException if the
            // fragment held by the computation is not attached to an activity at the time invoke
            // runs.
            val activity = (computation.fragment as BaseNavHostFragment).requireActivity()

            // View models are resolved through Koin, using the Koin scope of the fragment in [first].
            io.sentry.config.a_2.s(
                MainViewModel::class,
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        8 -> {
            val self = first as BoxFragment
            val fragmentDependency = second as FragmentDependencyProvider

            // Branches 8 to 10 share one shape: the store comes from the fragment exposed by the
            // dependency provider, while the creation extras and the a_2.s argument come from the
            // BoxFragment in first. Only the view model class differs between them.
            io.sentry.config.a_2.s(
                BoxViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        9 -> {
            val self = first as BoxFragment
            val fragmentDependency = second as FragmentDependencyProvider

            io.sentry.config.a_2.s(
                CoverArtViewModel2::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        10 -> {
            val self = first as BoxFragment
            val fragmentDependency = second as FragmentDependencyProvider

            io.sentry.config.a_2.s(
                StickiesListViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        11 -> {
            val self = first as SetAsideFragment
            val computation = second as DeferredComputation

            // The store is taken from the fragment held by the DeferredComputation in second, cast
            // to SetAsideFragment. The cast fails if that computation holds a fragment of another
            // type.
            io.sentry.config.a_2.s(
                SetAsideViewModel::class,
                (computation.fragment as SetAsideFragment).viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        12 -> {
            val self = first as BubbleUpFragment
            val computation = second as DeferredComputation

            // Uses the same pattern as branch 11, with the computation's fragment cast to
            // BubbleUpFragment supplying the store.
            io.sentry.config.a_2.s(
                BubbleUpViewModel::class,
                (computation.fragment as BubbleUpFragment).viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        13 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            // Branches 13 to 19 all pair an InboxFragment with an InboxFragmentProvider: the
            // provider's fragment supplies the store, and the InboxFragment supplies the extras.
            // This branch passes SetAsideViewModel, the same class as branch 11, but with the
            // inbox provider's store.
            io.sentry.config.a_2.s(
                SetAsideViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        14 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxPanelViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        15 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxBannerViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        16 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        17 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxToolbarViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        18 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxSelectionViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        19 -> {
            val self = first as InboxFragment
            val fragmentDependency = second as InboxFragmentProvider

            io.sentry.config.a_2.s(
                InboxPromptViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        20 -> {
            val self = first as Fragment
            val fragmentDependency = second as FragmentSupplier

            // Branches 20 and 21 accept any Fragment together with a FragmentSupplier. As in the
            // inbox branches, the supplier's fragment gives the store and first gives the extras.
            io.sentry.config.a_2.s(
                TrixViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        21 -> {
            val self = first as Fragment
            val fragmentDependency = second as FragmentSupplier

            io.sentry.config.a_2.s(
                BridgeViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        22 -> {
            val self = first as WebComposerFragment
            val scope = second as SwitchThunk

            // Passes ContactPermissionHelper's class, a null second argument and the SwitchThunk
            // from second to a on the value of a_2.s(self). No view model store or creation extras
            // are involved.
            android.support.v4.media.a_2.s(self).a(ContactPermissionHelper::class, null, scope)
        }
        23 -> {
            val self = first as WebComposerFragment
            val fragmentDependency = second as ComposerFragmentProvider

            // Branches 23 and 24 pair a WebComposerFragment with its ComposerFragmentProvider.
            // Branch 24 passes BridgeViewModel, the same class as branch 21, but with a different
            // store source.
            io.sentry.config.a_2.s(
                ComposerViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        24 -> {
            val self = first as WebComposerFragment
            val fragmentDependency = second as ComposerFragmentProvider

            io.sentry.config.a_2.s(
                BridgeViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        25 -> {
            val self = first as CoverArtSettingsFragment
            val scope = second as CoverArtNavSupplier

            // Same shape as branch 22: CoverArtChooserHelper's class, a null second argument and
            // the CoverArtNavSupplier in second are passed to a on a_2.s(self).
            android.support.v4.media.a_2.s(self).a(CoverArtChooserHelper::class, null, scope)
        }
        26 -> {
            val self = first as CoverArtSettingsFragment
            val fragmentDependency = second as CoverArtDependencyProvider

            // Passes CoverArtViewModel2, the class branch 9 also uses, but with the store of the
            // fragment exposed by the cover art dependency provider.
            io.sentry.config.a_2.s(
                CoverArtViewModel2::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        27 -> {
            val self = first as RenvoNixFragment
            val computation = second as DeferredComputation

            // The computation's fragment must be a RenvoNixFragment, because its store is what is
            // passed here. Any other fragment type makes the cast throw.
            io.sentry.config.a_2.s(
                RenvoNixViewModel2::class,
                (computation.fragment as RenvoNixFragment).viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        28 -> {
            val self = first as OpenableFilesFragment
            val fragmentDependency = second as OpenableFilesInitializer

            // The store comes from the fragment exposed by the OpenableFilesInitializer, and the
            // extras come from the OpenableFilesFragment in first.
            io.sentry.config.a_2.s(
                OpenableFilesViewModel::class,
                fragmentDependency.fragment.viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
        else -> {
            // Serves as the catch-all, so a kind above 28 or below 0 reaches here. It then throws
            // unless first is a ParkedEmailActionsMenuFragment and second is a DeferredComputation
            // whose fragment also has that type.
            val self = first as ParkedEmailActionsMenuFragment
            val computation = second as DeferredComputation

            io.sentry.config.a_2.s(
                ParkedEmailActionsViewModel::class,
                (computation.fragment as ParkedEmailActionsMenuFragment).viewModelStore,
                self.defaultViewModelCreationExtras,
                null,
                android.support.v4.media.a_2.s(self),
                null,
            )
        }
    }
}
