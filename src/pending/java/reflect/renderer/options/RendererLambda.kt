/*
 * Gathers many small renderer callbacks into one class, where the kind picks the behaviour. Most
 * kinds change a DescriptorRendererOptions in place and return Unit. A few kinds map a type, a
 * value parameter or a string to a result. Callers use the companion constants, each built with
 * one fixed kind, instead of raw numbers. The argument is cast to whatever the kind expects, so
 * passing the wrong type throws ClassCastException.
 */
package reflect.renderer.options

import android.support.v4.media.session.b_2
import functions.ActionFunction
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference

// Renderer option presets and small renderer callbacks, selected by [kind].
class RendererLambda(val kind: Int) : ActionFunction {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val options = p1 as DescriptorRendererOptions
                // Only clears the modifier set and leaves every other option as it was.
                options.modifiers = setOf()
                return Unit
            }
            1 -> {
                val options = p1 as DescriptorRendererOptions
                // Switches the output to HTML and turns on every modifier kind.
                options.textFormat = RenderingFormat.HTML
                options.modifiers = DescriptorRendererModifier.ALL
                return Unit
            }
            2 -> {
                val options = p1 as DescriptorRendererOptions
                // Only turns off the defined-in part. Kinds 3 and 4 build on this step by step,
                // first also clearing modifiers and then also dropping supertypes.
                options.withDefinedIn = false
                return Unit
            }
            3 -> {
                val options = p1 as DescriptorRendererOptions
                options.withDefinedIn = false
                options.modifiers = setOf()
                return Unit
            }
            4 -> {
                val options = p1 as DescriptorRendererOptions
                options.withDefinedIn = false
                options.modifiers = setOf()
                options.withoutSuperTypes = true
                return Unit
            }
            5 -> {
                // The same as kind 9, plus an empty modifier set.
                val options = p1 as DescriptorRendererOptions
                options.modifiers = setOf()
                options.classifierNamePolicy = ClassifierNamePolicy.SHORT
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED
                return Unit
            }
            6 -> {
                // The most reduced preset. It uses short names and leaves out type parameters,
                // parameter names, supertypes, defined-in and modifiers. It puts the receiver
                // after the name, renders companion object names and starts output from the name.
                val options = p1 as DescriptorRendererOptions
                options.withDefinedIn = false
                options.modifiers = setOf()
                options.classifierNamePolicy = ClassifierNamePolicy.SHORT
                options.withoutTypeParameters = true
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.NONE
                options.receiverAfterName = true
                options.renderCompanionObjectName = true
                options.withoutSuperTypes = true
                options.startFromName = true
                return Unit
            }
            7 -> {
                val options = p1 as DescriptorRendererOptions
                // Every modifier except annotations. Kind 8 is the same but uses ALL.
                options.modifiers = DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS
                return Unit
            }
            8 -> {
                val options = p1 as DescriptorRendererOptions
                options.modifiers = DescriptorRendererModifier.ALL
                return Unit
            }
            9 -> {
                val options = p1 as DescriptorRendererOptions
                options.classifierNamePolicy = ClassifierNamePolicy.SHORT
                options.parameterNameRenderingPolicy = ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED
                return Unit
            }
            10 -> {
                val options = p1 as DescriptorRendererOptions
                // Combines debug mode, fully qualified names and all modifiers, the opposite of
                // the short-name presets.
                options.debugMode = true
                options.classifierNamePolicy = ClassifierNamePolicy.FULLY_QUALIFIED
                options.modifiers = DescriptorRendererModifier.ALL
                return Unit
            }
            11 -> {
                // A builder-inference stub type is swapped for its original type variable. Any
                // other type comes back unchanged, just as kind 14 returns every type unchanged.
                val type = p1 as KotlinType
                return if (type is StubTypeForBuilderInference) type.originalTypeVariable else type
            }
            12 -> {
                // The cast only checks the argument. Every parameter renders as an empty string,
                // whereas kind 15 renders "...".
                p1 as ValueParameterDescriptor
                return ""
            }
            13 -> {
                val options = p1 as DescriptorRendererOptions
                // Adds the extension-function and context-function-parameters annotation names to
                // the exclusions already set. The old set and the new list both go to b_2.I, and
                // its result replaces the option.
                options.excludedTypeAnnotationClasses = b_2.I(
                    options.excludedTypeAnnotationClasses,
                    listOf(StandardNames.FqNames.extensionFunctionType, StandardNames.FqNames.contextFunctionTypeParams)
                )
                return Unit
            }
            14 -> {
                val type = p1 as KotlinType
                return type
            }
            15 -> {
                p1 as ValueParameterDescriptor
                return "..."
            }
            else -> {
                // Every kind above 15, and any negative kind, returns its string argument
                // unchanged.
                val text = p1 as String
                return text
            }
        }
    }

    companion object {
        /**
         * The constants cover kinds 0 to 16, one each, in the branch order above. SAME_STRING's
         * kind 16 reaches the else branch.
         */
        @JvmField val EMPTY_MODIFIERS = RendererLambda(0)
        @JvmField val HTML_ALL_MODIFIERS = RendererLambda(1)
        @JvmField val NO_DEFINED_IN = RendererLambda(2)
        @JvmField val NO_DEFINED_IN_EMPTY_MODIFIERS = RendererLambda(3)
        @JvmField val NO_DEFINED_IN_EMPTY_MODIFIERS_NO_SUPERTYPES = RendererLambda(4)
        @JvmField val SHORT_NAMES_EMPTY_MODIFIERS = RendererLambda(5)
        @JvmField val SHORT_NAME_ONLY = RendererLambda(6)
        @JvmField val ALL_EXCEPT_ANNOTATIONS = RendererLambda(7)
        @JvmField val ALL_MODIFIERS = RendererLambda(8)
        @JvmField val SHORT_NAMES = RendererLambda(9)
        @JvmField val DEBUG = RendererLambda(10)
        @JvmField val UNWRAP_STUB_TYPE = RendererLambda(11)
        @JvmField val EMPTY_VALUE_PARAMETER = RendererLambda(12)
        @JvmField val EXCLUDE_FUNCTION_TYPE_ANNOTATIONS = RendererLambda(13)
        @JvmField val SAME_TYPE = RendererLambda(14)
        @JvmField val ELLIPSIS_VALUE_PARAMETER = RendererLambda(15)
        @JvmField val SAME_STRING = RendererLambda(16)
    }
}
