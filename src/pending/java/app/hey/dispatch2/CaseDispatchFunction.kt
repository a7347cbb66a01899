/*
 * Holds a deferred computation chosen by a case number and runs it when invoked, so one class
 * stands in for many unrelated callbacks. Each call to invoke casts target and argument to the
 * types that case expects and computes the result fresh; nothing is cached. Most cases fall into
 * two groups. Fragment cases obtain a view model of a fixed class from a store supplied by the
 * argument. Reflection cases refine types, resolve descriptors, match members by JVM signature or
 * map supertypes to Java types. The only state is the three fields set at construction; a
 * mismatched pairing of case number and operands fails with ClassCastException at invoke time, not
 * at construction.
 */
package app.hey.dispatch2

import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.heyshared.feature.login.presentation.LoginDefaultViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordResetViewModel
import com.evberio.heyshared.feature.login.presentation.LoginPasswordViewModel
import com.evberio.heyshared.feature.login.presentation.LoginTwoFactorViewModel
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.evberio.heyshared.feature.login.ui.LoginRecoveryCodeFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTokenProcessorFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment
import com.evberio.heyshared.feature.login.ui.StartLandingFragment
import app.dispatch3.DispatchSupplier
import app.login.LoginPasswordProvider
import app.login.LoginPasswordResetProvider
import app.login.LoginRecoveryCodeProvider
import app.login.LoginTwoFactorTokenProvider
import app.login.LoginTwoFactorTotpProvider
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.computeNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.isMultiFieldValueClass
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import mg.TypeImplFunction
import mg.TypeRefinementContext
import o7.ReplyLaterViewModel
import oe.Producer
import p7.PaperTrailViewModel
import app.util.TypeProjections
import app.downloads.DownloadsViewModel
import app.identity2.IdentitySwitcherViewModel
import app.beacon2.BeaconConfigViewModel
import ve.TypeArgumentProjection
import app.player.VideoPlayerBaseB
import app.player.ViewerBaseB
import ye.ArgumentJavaTypeProducer
import ye.JavaClassResolver
import ye.JvmSignatureMapper
import ye.MemberSignatureRef

/**
 * The caller must pair caseId with the target and argument types the matching branch casts to; the
 * fields are public JVM fields and are never reassigned here.
 */
class CaseDispatchFunction(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Producer {

    /**
     * Any caseId outside 0 to 22 falls to the last branch, which needs a Class target and a Map
     * argument. Casts to generic types such as List<KotlinTypeMarker> check only the raw type, so
     * wrong element types surface later.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            // Refines every supertype of the captured constructor with the same refiner, keeping
            // order; the result has exactly as many entries as getSupertypes returns.
            0 -> (target as NewCapturedTypeConstructor).let { constructor ->
                val refiner = argument as KotlinTypeRefiner
                constructor.getSupertypes().map {
                    it.refine(
                        refiner
                    )
                }
            }

            // The view model store is read from the provider passed as argument, not from the
            // fragment; the fragment supplies only its default creation extras and the other value
            // derived from it. Cases 2, 3, 5 and 6 follow the same shape with their own provider
            // and class.
            1 -> (target as LoginPasswordFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginPasswordViewModel::class,
                    (argument as LoginPasswordProvider).loginPasswordViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            2 -> (target as LoginPasswordResetFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginPasswordResetViewModel::class,
                    (argument as LoginPasswordResetProvider).loginPasswordResetViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // Cases 3 and 4 take the same fragment type and the same store and extras, and differ
            // only in the view model class requested.
            3 -> (target as LoginRecoveryCodeFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginTwoFactorViewModel::class,
                    (argument as LoginRecoveryCodeProvider).loginTwoFactorViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            4 -> (target as LoginRecoveryCodeFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    BeaconConfigViewModel::class,
                    (argument as LoginRecoveryCodeProvider).loginTwoFactorViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            5 -> (target as LoginTwoFactorTokenProcessorFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginTwoFactorViewModel::class,
                    (argument as LoginTwoFactorTokenProvider).loginTwoFactorViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            6 -> (target as LoginTwoFactorTotpFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginTwoFactorViewModel::class,
                    (argument as LoginTwoFactorTotpProvider).loginTwoFactorViewModel.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // The supplier's beaconConfigViewModelSource must itself be a StartLandingFragment, or
            // the second cast throws. Cases 10, 14, 16, 18, 19 and 20 use the same supplier field,
            // each cast to its own fragment type.
            7 -> (target as StartLandingFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    LoginDefaultViewModel::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as StartLandingFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // Resolves the annotation's fully qualified name against the module's built-in classes
            // and returns that class's default type, not a type built from the annotation itself.
            8 -> (target as LazyJavaResolverContext).let { context ->
                val descriptor = argument as JavaAnnotationDescriptor
                context.module.builtIns.getBuiltInClassByFqName(descriptor.fqName).defaultType
            }

            // Turns each type argument of the wrapped Kotlin type into a projection, keeping the
            // argument order.
            9 -> (target as TypeRefinementContext).let { lazyJavaTypeParameterDescriptor ->
                val typeParamResolver = argument as Producer?
                val arguments = lazyJavaTypeParameterDescriptor.kotlinType.arguments
                // A type with no arguments returns an empty list and builds no resolver.
                if (arguments.isEmpty()) {
                    emptyList()
                } else {
                    // Example: arguments [in String, *, Int] give [projection(IN, ctx), STAR,
                    // invariant(ctx)], where each ctx wraps that argument's type.
                    arguments.mapIndexed { index, typeProjection ->
                        val newTypeParamResolver = typeParamResolver?.let {
                            ArgumentJavaTypeProducer(TypeImplFunction(lazyJavaTypeParameterDescriptor, 1), index, 0)
                        }

                        // Star projections are checked first because their type is not used; they
                        // map straight to the shared STAR value.
                        if (typeProjection.isStarProjection()) {
                            TypeArgumentProjection.STAR
                        } else {
                            val javaResolverContext = TypeRefinementContext(
                                typeProjection.type,
                                newTypeParamResolver
                            )
                            // The when covers all three Variance values, so every non-star
                            // argument gets a projection.
                            when (typeProjection.projectionKind) {
                                Variance.IN_VARIANCE -> TypeArgumentProjection(KVariance.IN, javaResolverContext)
                                Variance.OUT_VARIANCE -> TypeArgumentProjection(KVariance.OUT, javaResolverContext)
                                Variance.INVARIANT -> TypeProjections.invariant(javaResolverContext)
                            }
                        }
                    }
                }
            }

            10 -> (target as ReplyLaterFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    ReplyLaterViewModel::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as ReplyLaterFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // Cases 11 and 12 run the same qualifier computation; 11 takes the annotations from a
            // class or package descriptor, 12 takes an annotation set directly.
            11 -> (target as LazyJavaResolverContext).computeNewDefaultTypeQualifiers(
                (argument as ClassOrPackageFragmentDescriptor).annotations
            )

            12 -> (target as LazyJavaResolverContext).computeNewDefaultTypeQualifiers(
                argument as Annotations
            )

            // Builds a new package fragment on each invoke; nothing here stores or reuses it.
            13 -> (target as LazyJavaPackageFragmentProvider).let { lazyJavaPackageFragmentProvider ->
                val javaPackage = argument as JavaPackage
                LazyJavaPackageFragment(
                    lazyJavaPackageFragmentProvider.a,
                    javaPackage
                )
            }

            14 -> (target as PaperTrailFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    PaperTrailViewModel::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as PaperTrailFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // Asks the class finder for the names it knows in the scope's package; the package
            // name is taken from the scope's n field.
            15 -> (target as LazyJavaResolverContext).let { lazyJavaResolverContext ->
                val lazyJavaPackageScope = argument as LazyJavaPackageScope
                lazyJavaResolverContext.components.finder.knownClassNamesInPackage(lazyJavaPackageScope.n.fqName)
            }

            16 -> (target as DownloadsFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    DownloadsViewModel::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as DownloadsFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // mapNotNull drops every type for which getEnhancedForWarnings returns null, so the
            // result may be shorter than the input, though order is kept.
            17 -> (target as List<KotlinTypeMarker>).let { kotlinTypeMarkers ->
                val signatureParts = argument as AbstractSignatureParts<*>
                kotlinTypeMarkers.mapNotNull {
                    signatureParts.getEnhancedForWarnings(
                        it
                    )
                }
            }

            18 -> (target as IdentitySwitcherFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    IdentitySwitcherViewModel::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as IdentitySwitcherFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            19 -> (target as ImageViewerFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    VideoPlayerBaseB::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as ImageViewerFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            20 -> (target as VideoPlayerFragment).let { fragment ->
                io.sentry.config.a_2.s(
                    ViewerBaseB::class,
                    ((argument as DispatchSupplier).beaconConfigViewModelSource as VideoPlayerFragment).viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    null,
                    android.support.v4.media.a_2.s(fragment),
                    null
                )
            }

            // Finds the single function or constructor of the container whose computed JVM
            // signature equals the given signature string.
            21 -> (target as MemberSignatureRef).let { memberSignatureRef ->
                val name = argument as String
                val ownerScope = memberSignatureRef.container
                val signature = memberSignatureRef.signature

                val result = mutableListOf<FunctionDescriptor>()
                // candidates keeps every member inspected, for the error message, while result
                // collects only the matches; onEach returns its receiver unchanged.
                val candidates: Iterable<*> =
                    if (name == "<init>") {
                        ownerScope.o().toList().onEach { constructor ->
                            // Primary constructors of multi-field value classes get the class appended to their JVM signature.
                            val actualSignature = if (constructor.isPrimary &&
                                constructor.containingDeclaration.isMultiFieldValueClass()
                            ) {

                                // For a value class with several fields, the mapped descriptor of
                                // the primary constructor must look like constructor-impl(...)V
                                // before it is rewritten.
                                val jvmDescriptor = JvmSignatureMapper.mapSignature(constructor)
                                    .asString()
                                // A primary constructor whose descriptor lacks that prefix or that
                                // suffix is rejected with IllegalArgumentException rather than
                                // silently never matching.
                                if (!jvmDescriptor.startsWith("constructor-impl") || !jvmDescriptor.endsWith(")V")) {
                                    throw IllegalArgumentException("Invalid signature of $constructor: $jvmDescriptor")
                                }
                                // Drops the trailing V and appends the mapped class, so for
                                // constructor-impl(II)V the compared text is constructor-impl(II)
                                // followed by the class's mapped form. A class without a classId
                                // throws on the null assertion.
                                jvmDescriptor.removeSuffix("V") + ClassMapperLite.mapClass(
                                    constructor.containingDeclaration.classId!!.asString()
                                )

                            } else {
                                // All other constructors compare their mapped signature unchanged.
                                JvmSignatureMapper.mapSignature(constructor).asString()
                            }
                            if (actualSignature == signature) {
                                result.add(constructor)
                            }
                        }
                    } else {
                        // Only functions whose mapped signature matches exactly are kept;
                        // overloads with the same name but other parameters are skipped.
                        ownerScope.p(Name.identifier(name)).onEach { function ->
                            if (JvmSignatureMapper.mapSignature(function).asString() == signature) {
                                result.add(function)
                            }
                        }
                    }

                // Both zero matches and several matches fail. The message lists every candidate on
                // its own line, indented by two spaces, or says that no members were found.
                if (result.size != 1) {
                    val allMembers = candidates.joinToString("\n") { "  $it" }
                    throw KotlinReflectionInternalError(
                        "Function '$name' (JVM signature: $signature) not resolved in $ownerScope:" +
                                if (allMembers.isEmpty()) " no members found" else "\n$allMembers"
                    )
                }
                // After the size check, single() always returns the one match.
                result.single()
            }

            // Maps a supertype of the receiver to the matching generic Type from Java reflection.
            22 -> (target as KotlinType).let { kotlinType ->
                val receiverType = argument as kotlin.reflect.jvm.internal.c_2
                // Only class descriptors are accepted; a supertype whose descriptor is a type
                // parameter or null is rejected.
                val declarationDescriptor = kotlinType.constructor.declarationDescriptor
                val supertype =
                    declarationDescriptor as? ClassDescriptor
                        ?: throw KotlinReflectionInternalError("Supertype not a class: $declarationDescriptor")

                // A class descriptor with no Java class is rejected, and the error names both the
                // receiver and the supertype.
                val superclass = JavaClassResolver.toJavaClass(supertype)
                    ?: throw KotlinReflectionInternalError("Unsupported superclass of $receiverType: $supertype")

                val javaType = receiverType.b
                // When the supertype is the Java superclass, its generic form keeps type arguments
                // that a plain Class would lose.
                if (javaType.superclass == superclass) {
                    javaType.genericSuperclass!!
                } else {
                    // Java reflection lists interfaces and generic interfaces in the same
                    // declaration order, so the index found in one selects the matching entry in
                    // the other.
                    val index = javaType.interfaces.indexOf(superclass)
                    // A supertype that is neither the superclass nor a direct interface cannot be
                    // mapped and raises an error.
                    if (index < 0) {
                        throw KotlinReflectionInternalError("No superclass of $receiverType in Java reflection for $supertype")
                    }
                    javaType.genericInterfaces[index]!!
                }
            }
            else -> (target as Class<*>).let { clazz ->
                val values = argument as Map<*, *>
                // Renders an annotation-like string. For class a.B with entries value=1 and name=x
                // this gives @a.B(value=1, name=x); an empty map gives @a.B().
                val builder = StringBuilder()
                builder.append('@')
                // canonicalName is null for local and anonymous classes, and StringBuilder then
                // appends the text null.
                builder.append(clazz.canonicalName)
                // Entries appear in the map's own iteration order, each written as key=value using
                // their toString forms.
                values.entries.joinTo(builder, ", ", "(", ")") { "${it.key}=${it.value}" }
                builder.toString()
            }
        }
    }
}
