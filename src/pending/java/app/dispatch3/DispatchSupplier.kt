/*
 * Computes a value on demand from the captured source, with caseId, fixed at construction,
 * choosing the branch. Each branch casts source to the type it expects, so a mismatched pairing
 * throws ClassCastException only when invoke runs. Branches range from gathering a scope's
 * functions and variables, building package fragment providers and scopes, and mapping annotation
 * arguments, to wrapping source in a holder or returning it as is. Nothing is cached, so every
 * call recomputes.
 */
package app.dispatch3

import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.heyshared.feature.login.ui.StartLandingFragment
import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView
import app.lambdas.ChatResources
import app.functions.Producer
import app.reflection.ScopeHolder
import app.reflection.ParameterHolder
import app.reflection.SourceWrapper
import app.reflection.ArgumentWrapper
import app.reflection.ElementWrapper
import app.reflection.ReferenceWrapper
import app.reflection.ClassSource
import app.reflection.PropertyHolder
import app.reflection.DescriptorSource
import app.reflection.TypeArgumentResolver
import app.reflection.TypeHolder
import app.reflection.TypeSource
import app.typeresolution.TypeArgumentSource
import app.typeresolution.ResolvedType
import app.substitution.TypeSubstitutionList
import reflect.renderer.options.RendererLambda
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.CompositePackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.parameterizedTypeArguments
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.listOfNonEmptyScopes
import kotlin.reflect.jvm.internal.impl.types.starProjectionType

class DispatchSupplier(@JvmField val source: Any?, @JvmField val caseId: Int) : Producer<Any?> {
    override fun invoke(): Any? = when (caseId) {
        0 -> (source as AttachmentSelected).run {
            // For every callable name in declarations, the functions and variables contributed
            // under it are gathered; the HashSet drops duplicates, and an empty name set gives an
            // empty result.
            val functionDescriptorsFromDelegates = HashSet<Any?>()
            (declarations.callableNames.invoke() as Set<Name>).forEach {
                // Both lookups use FOR_NON_TRACKED_SCOPE, and each name adds its functions before
                // its variables.
                functionDescriptorsFromDelegates.addAll(getContributedFunctions(it, NoLookupLocation.FOR_NON_TRACKED_SCOPE))
                functionDescriptorsFromDelegates.addAll(getContributedVariables(it, NoLookupLocation.FOR_NON_TRACKED_SCOPE))
            }
            functionDescriptorsFromDelegates
        }
        // If g is null, an AssertionError naming the module is thrown before any provider is
        // built.
        1 -> (source as ModuleDescriptorImpl).run {
            (g ?: throw AssertionError("Dependencies of module ${name.toString()} were not set before querying module content")).let { dependencies ->
                val allDependencies = dependencies.allDependencies
                assertValid()
                allDependencies.contains(this)
                // Every dependency's h must be non-null or !! throws; one provider per dependency,
                // in list order, feeds the composite, which is named after the module.
                allDependencies.map { it.h!! }
            }.let { providers ->
                CompositePackageFragmentProvider(providers, "CompositeProvider@ModuleDescriptor for $name")
            }
        }
        2 -> (source as ValueParameterDescriptorImpl.WithDestructuringDeclaration).run { destructuringVariables }
        3 -> (source as AbstractTypeConstructor).run { TypeSubstitutionList(b()) }
        4 -> (source as StarProjectionImpl).run { a.starProjectionType() }
        5 -> (source as TypeParameterUpperBoundEraser).run {
            // The eraser's toString text is passed together with kind CANNOT_COMPUTE_ERASED_BOUND.
            ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, toString())
        }
        // Yields null when b is null, without calling anything.
        6 -> (source as NewCapturedTypeConstructor).run { b ?.invoke() }
        // This and the other fragment branches return source itself, so their only effect is the
        // type check done by the cast.
        7 -> (source as StartLandingFragment).run { this }
        8 -> (source as Jsr305Settings).run {
            (listOf(a.description) +
                    listOfNotNull(b?.let { "under-migration:${it.description}" }) +
                    c.map { "@${it.key}:${it.value.description}" }).toTypedArray()
        }
        9 -> (source as JavaRetentionAnnotationDescriptor).run {
            // A null mapping yields an empty map; otherwise the map has a single entry keyed by
            // RETENTION_ANNOTATION_VALUE.
            JavaAnnotationTargetMapper.mapJavaRetentionArgument(d)
                ?.let {
                    mapOf(
                        JavaAnnotationMapper.RETENTION_ANNOTATION_VALUE to it
                    )
                }.orEmpty()
        }
        10 -> (source as JavaTargetAnnotationDescriptor).run {
            // An array argument maps all its elements, a single enum value is wrapped in a
            // one-item list, and any other argument ends as an empty map.
            when (val argument = d) {
                is JavaArrayAnnotationArgument -> JavaAnnotationTargetMapper.mapJavaTargetArguments(argument.elements)
                is JavaEnumValueAnnotationArgument -> JavaAnnotationTargetMapper.mapJavaTargetArguments(listOf(argument))
                else -> null
            }?.let {
                mapOf(
                    JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS to it
                )
            }.orEmpty()
        }
        11 -> (source as ReplyLaterFragment).run { this }
        // Passes the ChatResources class and two nulls to getKoin().a.d.a and returns what that
        // gives.
        12 -> (source as ArticleRatingView).run { getKoin().a.d.a(ChatResources::class, null, null) }
        13 -> (source as PaperTrailFragment).run { this }
        14 -> (source as JvmPackageScope).run {
            listOfNonEmptyScopes(
                b.binaryClasses.values
                    .mapNotNull {
                        // One package part scope is requested per binary class of b; mapNotNull
                        // drops classes for which none is created, and listOfNonEmptyScopes then
                        // keeps only non-empty scopes.
                        a.components.deserializedDescriptorResolver.createKotlinPackagePartScope(
                            b,
                            it
                        )
                    }
            ).toTypedArray()
        }
        15 -> (source as DownloadsFragment).run { this }
        16 -> (source as IdentitySwitcherFragment).run { this }
        17 -> (source as ImageViewerFragment).run { this }
        18 -> (source as VideoPlayerFragment).run { this }
        19 -> (source as DescriptorRendererImpl).run {
            // The result of withOptions is cast back to DescriptorRendererImpl, so it must be that
            // type.
            withOptions(RendererLambda.excludedAnnotations) as DescriptorRendererImpl
        }
        20 -> (source as Class<*>).run { this }
        21 -> (source as Ref.ObjectRef<ResolvedType>).run {
            // A null element throws UninitializedPropertyAccessException, as reading an unset
            // lateinit result would.
            element ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
        }
        // Both javaType and what it returns must be non-null, else !! throws NullPointerException.
        22 -> (source as TypeArgumentSource).run { (javaType?.invoke() as Type?)!!.parameterizedTypeArguments }
        // Branches 23 to 27 each wrap source in a new holder object on every call.
        23 -> (source as SourceWrapper).run { ParameterHolder(this) }
        24 -> (source as ClassSource).run { ElementWrapper(this) }
        25 -> (source as DescriptorSource).run { PropertyHolder(this) }
        26 -> (source as TypeSource).run { TypeHolder(this) }
        27 -> (source as ReferenceWrapper).run { ArgumentWrapper(this) }
        // Any caseId outside 0 to 28 reaches the final branch, which returns MemberScope.Empty
        // when kotlinClass yields null and otherwise looks the scope up in the module data's
        // package part cache.
        28 -> (source as d_2).run { TypeArgumentResolver.resolve(a()) }
        else -> (source as ScopeHolder).run {
            (kotlinClass.invoke() as ReflectKotlinClass?)?.let {
                (moduleData.invoke() as RuntimeModuleData).packagePartScopeCache.getPackagePartScope(it)
            } ?: MemberScope.Empty
        }
    }
}
