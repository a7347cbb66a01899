// Several members read here are not public in their declaring modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.deferred

import androidx.collection.i0_2
import androidx.collection.m0_2
import androidx.compose.runtime.m1_2
import androidx.compose.runtime.q0_2
import androidx.compose.runtime.r0_2
import androidx.fragment.app.g0_2

import app.lambdas.ChatResources
import results.BoxResult
import devtools.ui.DevToolSetting
import deserialization.ClassMemberNames
import typeparameters.TypeParameterScopeSource

import com.evberio.hey.library.origin.base.BaseNavHostFragment
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideFragment
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.evberio.hey.library.origin.feature.settings.SettingsLinkAccountFragment
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineFragment
import com.evberio.hey.library.origin.feature.settings.SettingsSwipeActionsFragment
import com.evberio.hey.library.origin.feature.start.StartClearFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewModel
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.`GivenFunctionsMemberScope$createFakeOverrides$4`
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.SubstitutingScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.getName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.utils.compact
import functions.Producer

/**
 * Runs one computation, chosen by kind, against target each time invoke is called. Each branch
 * casts target to the type it expects, so a target of the wrong type for its kind throws
 * ClassCastException. This class keeps no result between calls.
 */
class DeferredComputation(@JvmField val target: Any?, @JvmField val kind: Int) : Producer<Any?> {

    /**
     * Kinds 0 through 28 pick the matching branch; any other value, including a negative one,
     * falls through to the type-parameter scope at the end.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> (target as ModuleDescriptor).getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME).memberScope
        1 -> with(target as m1_2) {
            // Capacity is the number of entries in a, the most distinct keys the loop can add.
            val allocator = m0_2<Any, Any>(a.size)
            for (i in 0 until a.size) {
                val info = a[i] as r0_2
                var visitor: Any = info

                val loc = info.b
                val obj = info.a
                // When b is null the entry is keyed by a alone; otherwise it is keyed by a q0_2
                // made from a and b, so entries with equal a but different b land in separate
                // slots.
                val key: Any = if (loc != null) q0_2(obj, loc) else obj

                val index = allocator.f(key)
                val result = index < 0

                val element = if (result) null else allocator.c[index]
                // The first entry for a key is stored as is. The second replaces it with an i0_2
                // created with 2, given the old entry and then the new one through g. Any later
                // entry is passed to that i0_2's g and the slot keeps it. Example: entries x then
                // y under one key leave x after the first pass and an i0_2 fed x, y after the
                // second.
                if (element != null) {
                    if (element is i0_2<*>) {
                        (element as i0_2<Any>).g(visitor)
                        visitor = element
                    } else {
                        visitor = i0_2<Any>(2).apply {
                            g(element)
                            g(visitor)
                        }
                    }
                }
                // A missing key is reported as the inverted insertion slot.
                if (result) {
                    val slot = index.inv()
                    allocator.b[slot] = key
                    allocator.c[slot] = visitor
                } else allocator.c[index] = visitor
            }
            androidx.compose.runtime.collection.a_2<Any, Any>(allocator)
        }
        2 -> (target as JvmBuiltIns).run {
            // f holds the pending initializer. It is cleared only after init returns, so a second
            // invoke on the same target throws this AssertionError instead of initializing twice.
            // If init throws, f stays set.
            val init = f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            init.invoke().also {
                f = null
            }
        }
        3 -> (target as GivenFunctionsMemberScope).run {
            val declared = a()
            val fromSuper = ArrayList<DeclarationDescriptor>(3)

            val list = arrayListOf<CallableMemberDescriptor>()

            // Gathers every callable member that each direct supertype contributes. Duplicates
            // from different supertypes are kept so the override generator sees all of them.
            for (type in a.typeConstructor.supertypes)
                for (descriptor in type.memberScope.getContributedDescriptors())
                    if (descriptor is CallableMemberDescriptor) list.add(descriptor)

            val membersFromSupertypes = list.groupBy { it.name }
            for ((name, fromSupertypes) in membersFromSupertypes) {
                // Members are grouped by name, then split into functions and other callables. Only
                // the function group is matched against declared members of the same name; the
                // other group gets an empty list.
                for ((functions, fromSupertypesFunctions) in fromSupertypes.groupBy { it is FunctionDescriptor }) {
                    val direct = if (functions) declared.filter { it.name == name } else emptyList()
                    // The strategy object is built with fromSuper and this scope, and its output
                    // is collected in fromSuper.
                    OverridingUtil.DEFAULT.generateOverridesInFunctionGroup(name, fromSupertypesFunctions, direct, a, `GivenFunctionsMemberScope$createFakeOverrides$4`(fromSuper, this))
                }
            }
            // Declared members come first, followed by the members generated from supertypes.
            declared + fromSuper.compact()
        }
        // A new substitutor is built from the substitution on every call.
        4 -> (target as TypeSubstitutor).substitution.buildSubstitutor()
        5 -> (target as SubstitutingScope).run { a(a.getContributedDescriptors()) }
        6 -> (target as ScopesHolderForClass<*>).run { b.invoke(c) as MemberScope }
        // Keeps only top-level class ids that are not in BLACK_LIST and returns their short names.
        7 -> (target as DeserializedPackageFragmentImpl).classDataFinder.allClassIds.filter {
            !it.isNestedClass && it !in ClassDeserializer.BLACK_LIST
        }.map { it.shortClassName }
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        8 -> (target as BaseNavHostFragment).requireActivity()
        // Kinds 9 to 16, 18 and 24 return target unchanged. The cast only checks its type.
        9 -> target as SetAsideFragment
        10 -> target as BubbleUpFragment
        11 -> target as RenvoNixFragment
        12 -> target as ParkedEmailActionsMenuFragment
        13 -> target as SettingsLinkAccountFragment
        14 -> target as SettingsOfflineFragment
        15 -> target as SettingsSwipeActionsFragment
        16 -> target as StartClearFragment
        // Kinds 17 and 22 hand the fragment to s and request the view-model or resource class with
        // two null arguments, the same way kind 21 does through getKoin.
        17 -> android.support.v4.media.a_2.s(target as StickyEditFragment).a(StickyEditViewModel::class, null, null)
        18 -> target as g0_2
        19 -> with(target as SessionStore) {
            (authPreferences as IdentityPrefs).authentication = AuthResponse()
            refreshEvents.i(BoxResult(true))
            // Unit is returned explicitly so this branch yields Unit whatever i returns.
            Unit
        }
        // Only the length of the given array is used. The new array holds nulls and none of the
        // source elements.
        20 -> arrayOfNulls<DevToolSetting>((target as Array<*>).size)
        21 -> (target as com.melvinia.beacon.internal.presentation.ui.article.a_2).getKoin().a.d.a(ChatResources::class, null, null)
        22 -> android.support.v4.media.a_2.s(target as com.melvinia.beacon.internal.presentation.ui.chat.g_2).a(ChatResources::class, null, null)
        // Resolves the annotation's fqName against the built-ins held in a and returns that
        // class's default type.
        23 -> (target as BuiltInAnnotationDescriptor).run { a.getBuiltInClassByFqName(fqName).defaultType }
        24 -> target as ArrayList<*>
        25 -> {
            // Because this is a set, a name declared by both the class and a supertype is counted
            // once.
            val functionNames = HashSet<Name>()
            val descriptor = (target as ClassMemberNames).classDescriptor
            for (supertype in descriptor.typeConstructor.supertypes)
                for (member in supertype.memberScope.getContributedDescriptors())
                    // From supertypes, only simple functions and properties contribute names.
                    // Classes and other descriptors are skipped.
                    if (member is SimpleFunctionDescriptor || member is PropertyDescriptor)
                        functionNames.add((member as CallableMemberDescriptor).name)
            for (proto in descriptor.classProto.functionList)
                // Proto names are indices, so each one is turned into a Name through the class's
                // nameResolver.
                functionNames.add(descriptor.c.nameResolver.getName(proto.name))
            for (proto in descriptor.classProto.propertyList)
                functionNames.add(descriptor.c.nameResolver.getName(proto.name))
            android.support.v4.media.session.b_2.I(functionNames, functionNames)
        }
        26 -> (target as DeserializedMemberScope).run {
            val typeAliasNamesFromDeclaredSupertypesScope = f()
            // The result is null whenever f() returns null. Otherwise classNames, b.b() and the
            // names from f() are combined through I.
            if (typeAliasNamesFromDeclaredSupertypesScope != null)
                android.support.v4.media.session.b_2.I(
                    android.support.v4.media.session.b_2.I(classNames, b.b()),
                    typeAliasNamesFromDeclaredSupertypesScope
                )
            else null
        }
        27 -> (target as DeserializedTypeParameterDescriptor).run {
            // Loads the annotations for proto l using k's name resolver and copies them into a
            // list.
            k.components.annotationAndConstantLoader.loadTypeParameterAnnotations(l, k.nameResolver).toList()
        }
        28 -> (target as AbstractTypeAliasDescriptor).typeAliasConstructors
        else -> (target as TypeParameterScopeSource).run {
            // The parameter's name goes into the scope's label, and the scope is built from all of
            // the parameter's upper bounds.
            TypeIntersectionScope.create("Scope for type parameter " + name.asString(), typeParameter.upperBounds)
        }
    }
}
