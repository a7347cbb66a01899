package app.metadata.requirements

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Which field gets written is fixed at construction; each invoke overwrites that field's previous
 * value.
 */
class VersionRequirementSetter(
        private val builder: ProtoBuf.VersionRequirement.Builder,
        private val mode: Int
    ) : (Int) -> Unit {
        // Mode 0 sets the version, any other mode sets the full version.
        override fun invoke(value: Int) {
            when (mode) {
                0 -> builder.setVersion(value)
                else -> builder.setVersionFull(value)
            }
        }
    }
