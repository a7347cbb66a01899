/*
 * Supplies the neighbor step for a DFS over callable members: each member's neighbors are the
 * descriptors it overrides, read from the member itself or from its original when useOriginal is
 * set.
 */
package descriptors.traversal;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class CallableMemberNeighbors implements DFS.Neighbors {

    public final boolean useOriginal;

    public CallableMemberNeighbors(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    @Override
    public final Iterable getNeighbors(Object element) {
        CallableMemberDescriptor current = (CallableMemberDescriptor) element;
        // A null element skips the original lookup and falls through to the empty list below.
        if (current != null && this.useOriginal) {
            current = current.getOriginal();
        }
        if (current != null) {
            Collection<CallableMemberDescriptor> overriddenDescriptors = (Collection) current.getOverriddenDescriptors();
            if (overriddenDescriptors != null) {
                return (Iterable) overriddenDescriptors;
            }
        }
        return CollectionsKt.emptyList();
    }
}
