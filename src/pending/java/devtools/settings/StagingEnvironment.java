package devtools.settings;

import kotlin.LazyThreadSafetyMode;

import lazyvalue.LazyHolder;

import serialization.Serializer;
import serialization.SerializerAnnotation;

@SerializerAnnotation
public final class StagingEnvironment implements ServerEnvironment {
    public static final StagingEnvironment INSTANCE = new StagingEnvironment();
    /**
     * EnvironmentProvider kind 2 builds a SingletonSerializer named "Staging" around INSTANCE.
     */
    public static final Object serializerLazy = kotlin.a_2.a(LazyThreadSafetyMode.PUBLICATION, new EnvironmentProvider(2));
    private static final String url = "https://app.mail-staging.example";

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A type check is enough: the class has no state, so any two instances are equal.
        if (!(o instanceof StagingEnvironment)) {
            return false;
        }
        return true;
    }

    public final Serializer serializer() {
        return (Serializer) ((LazyHolder) serializerLazy).getValue();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps every equal instance in the same bucket, as equals requires.
        return -726761223;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Staging";
    }
}
