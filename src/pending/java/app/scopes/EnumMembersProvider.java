/*
 * Produces synthetic members for an enum's static scope, chosen by kind: kind 0 yields the valueOf
 * and values function descriptors built for scope.a, and any other kind yields the entries
 * property only when scope.b is true.
 */
package app.scopes;

import kotlin.collections.s_2;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum;

import app.functions.Producer;

public final class EnumMembersProvider implements Producer {
    public final int kind;
    public final StaticScopeForKotlinEnum scope;

    public EnumMembersProvider(StaticScopeForKotlinEnum scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return s_2.listOf(new SimpleFunctionDescriptor[]{
                        DescriptorFactory.createEnumValueOfMethod(scope.a),
                        DescriptorFactory.createEnumValuesMethod(scope.a)});
            }
            default: {
                // When scope.b is false the result is an empty list, not null, so callers can
                // iterate it either way.
                if (!this.scope.b) return s_2.emptyList();
                else {
                    Object entriesProperty = DescriptorFactory.createEnumEntriesProperty(this.scope.a);
                    // listOfNotNull drops a null property, giving an empty list instead of a
                    // one-element list holding null.
                    return s_2.listOfNotNull(entriesProperty);
                }
            }
        }
    }
}
