/*
 * Groups a type parameter with its in and out projection types.
 */
package app.types.captured

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Only the type parameter may be null, and both projections are required.
 */
internal class TypeProjectionPair(
    val typeParameter: TypeParameterDescriptor?,
    val inProjection: KotlinType,
    val outProjection: KotlinType,
)
