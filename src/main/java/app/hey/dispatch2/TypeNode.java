/*
 * Links a KotlinType to a following node, so several nodes form a singly linked chain of types.
 */
package app.hey.dispatch2;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TypeNode {

    public final KotlinType type;
    public final TypeNode next;

    public TypeNode(KotlinType type, TypeNode next) {
        this.type = type;
        this.next = next;
    }
}
