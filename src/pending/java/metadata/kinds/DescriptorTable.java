/*
 * Indexed view of a descriptor with per-position string, list, child-table and flag access, a
 * name-to-index lookup, a kind and a name; defaults give no annotations, non-nullable and
 * non-inline.
 */
package metadata.kinds;

import java.util.List;

import kotlin.collections.s_2;
import results.ChatLoadResult;

public interface DescriptorTable {

    int size();

    String getString(int index);

    List getList(int index);

    DescriptorTable getChild(int index);

    ChatLoadResult getKind();

    String getName();

    boolean isFlagAt(int index);

    int indexOfName(String name);

    default List getAnnotations() {
        return s_2.emptyList();
    }

    default boolean isNullable() {
        return false;
    }

    default boolean isInline() {
        return false;
    }
}
