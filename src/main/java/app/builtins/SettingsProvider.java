/*
 * Defers building JVM built-ins settings: the module and the additional-built-ins flag are fixed
 * at construction, and every invoke call builds a new JvmBuiltIns.Settings from those two values,
 * so callers that need one shared object must keep the result themselves.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import kotlin.jvm.functions.Function0;

public final class SettingsProvider implements Function0<Object> {
    public final boolean additionalBuiltInsSupported;
    public final ModuleDescriptor moduleDescriptor;

    public SettingsProvider(ModuleDescriptor moduleDescriptor, boolean additionalBuiltInsSupported) {
        this.moduleDescriptor = moduleDescriptor;
        this.additionalBuiltInsSupported = additionalBuiltInsSupported;
    }

    @Override
    public final Object invoke() {
        return new JvmBuiltIns.Settings(this.moduleDescriptor, this.additionalBuiltInsSupported);
    }
}
