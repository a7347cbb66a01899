/*
 * Holds one instance created when the class loads, plus a static slot for a parameter-names cache
 * that this class leaves null.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java8ParameterNamesLoader$Cache;

public final class ParameterNamesHolder {

    public static final ParameterNamesHolder INSTANCE;
    public static Java8ParameterNamesLoader$Cache cache;

    static {
        ParameterNamesHolder instance = new ParameterNamesHolder();
        INSTANCE = instance;
    }
}
