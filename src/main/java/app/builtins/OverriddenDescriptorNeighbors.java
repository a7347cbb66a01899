/*
 * Gives a depth-first search its edges over callable descriptors: through the shared INSTANCE,
 * each member's neighbors are the descriptors it overrides, so a walk from one member climbs its
 * override hierarchy.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class OverriddenDescriptorNeighbors implements DFS.Neighbors {
    public static final OverriddenDescriptorNeighbors INSTANCE = new OverriddenDescriptorNeighbors();

    @Override
    public final Iterable getNeighbors(Object node) {
        // Going through getOriginal means the edges come from the original declaration rather than
        // from this node itself.
        CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) node;
        return (Iterable) callableMemberDescriptor.getOriginal().getOverriddenDescriptors();
    }
}
