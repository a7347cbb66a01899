/*
 * Wraps another Producer and post-processes what it returns, chosen by kind. Kind 0 unwraps a
 * MemberScope that is an AbstractScopeAdapter to its actual scope. Any other kind copies the
 * produced Iterable into a set. The source is invoked afresh on every call; nothing is cached
 * here.
 */
package app.scopes;

import kotlin.collections.a0_2;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import app.reflect.KPropertyRef;
import app.functions.Producer;

public final class ScopeSupplier implements Producer {

    public final int kind;
    public final Producer source;

    public ScopeSupplier(int kind, Producer source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // A scope that is not an adapter is returned unchanged.
                MemberScope scope = (MemberScope) this.source.invoke();
                if (scope instanceof AbstractScopeAdapter) {
                    Object actualScope = ((AbstractScopeAdapter) scope).getActualScope();
                    return actualScope;
                } else {
                    return scope;
                }
            }
            default: {
                KPropertyRef[] properties = DeserializedMemberScope.e;
                // Copying to a set collapses duplicate elements; the source's result must be an
                // Iterable or the cast fails.
                return a0_2.toSet((Iterable) this.source.invoke());
            }
        }
    }
}
