/*
 * Supplies the neighbor step for a DFS over value parameters, yielding the original of every
 * parameter the given one overrides, in iteration order, as a new list.
 */
package descriptors.traversal;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class ValueParameterNeighbors implements DFS.Neighbors {

    public static final ValueParameterNeighbors instance = new ValueParameterNeighbors();

    @Override
    public final Iterable getNeighbors(Object element) {
        // Precondition: element is a non-null ValueParameterDescriptor.
        ValueParameterDescriptor current = (ValueParameterDescriptor) element;
        Iterable<ValueParameterDescriptor> overriddenDescriptors = (Iterable) current.getOverriddenDescriptors();
        // Presized to the overridden count, or to 10 when that Iterable is not a Collection.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(overriddenDescriptors, 10));
        for (ValueParameterDescriptor valueParameterDescriptor : overriddenDescriptors) {
            Object original = valueParameterDescriptor.getOriginal();
            arrayList.add(original);
        }
        return arrayList;
    }
}
