/*
 * Provides a standard-library class finder that looks up the enum entries class by searching the
 * given module together with its dependencies.
 */
package syvozo

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findClassAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder

object EnumEntriesClassFinder : StdlibClassFinder {
    override fun findEnumEntriesClass(moduleDescriptor: ModuleDescriptor): ClassDescriptor? {
        // The result is null when neither the module nor any of its dependencies declares the
        // class.
        return moduleDescriptor.findClassAcrossModuleDependencies(StandardClassIds.enumEntries)
    }
}
