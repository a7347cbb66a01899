/*
 * Builds one DependencyModule at class load by letting a ModuleDefinition fill it, then exposes
 * that filled module as the static field.
 */
package app.serialization.internal;

import definitions.ModuleDefinition;

import injection.DependencyModule;

public abstract class SerializersHolder {
    public static final DependencyModule module;

    static {
        ModuleDefinition definition = new ModuleDefinition(22);
        DependencyModule dependencyModule = new DependencyModule(false);
        definition.invoke(dependencyModule);
        module = dependencyModule;
    }
}
