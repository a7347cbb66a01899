package app.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import app.reflect.KPropertyRef;

/**
 * Neighbours for a depth-first walk up override chains.
 */
public final class OverriddenDescriptorNeighbors implements DFS.Neighbors {
    public static final OverriddenDescriptorNeighbors INSTANCE = new OverriddenDescriptorNeighbors();

    @Override
    public final Iterable getNeighbors(Object node) {
        CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) node;
        KPropertyRef[] properties = JvmBuiltInsCustomizer.i;
        return (Iterable) callableMemberDescriptor.getOriginal().getOverriddenDescriptors();
    }
}
