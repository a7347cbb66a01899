package app.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import app.functions.Producer;
import app.reflect.KPropertyRef;

/**
 * Builds JvmBuiltIns settings from the module and flag fixed at construction.
 */
public final class SettingsProvider implements Producer {
    public final boolean additionalBuiltInsSupported;
    public final ModuleDescriptor moduleDescriptor;

    public SettingsProvider(ModuleDescriptor moduleDescriptor, boolean additionalBuiltInsSupported) {
        this.moduleDescriptor = moduleDescriptor;
        this.additionalBuiltInsSupported = additionalBuiltInsSupported;
    }

    @Override
    public final Object invoke() {
        KPropertyRef[] properties = JvmBuiltIns.h;
        return new JvmBuiltIns.Settings(this.moduleDescriptor, this.additionalBuiltInsSupported);
    }
}
