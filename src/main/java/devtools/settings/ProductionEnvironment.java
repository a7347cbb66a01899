/*
 * Defines the production server environment as a serializable singleton. INSTANCE is the value
 * handed out, and getUrl returns a constant base address. serializer() builds an object serializer
 * under the name "Production" on first use and then reuses it.
 */
package devtools.settings;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class ProductionEnvironment implements ServerEnvironment {
    public static final ProductionEnvironment INSTANCE = new ProductionEnvironment();
    /**
     * PUBLICATION mode lets concurrent first callers each run the initializer, but only one
     * resulting serializer is kept.
     */
    public static final Object serializerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("Production", INSTANCE, new Annotation[0]));
    private static final String url = "https://app.mail.example";

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductionEnvironment)) {
            return false;
        }
        // Any other instance of this class counts as equal, matching the constant hashCode.
        return true;
    }

    public final KSerializer<?> serializer() {
        // The cast throws ClassCastException if serializerLazy holds anything other than a Lazy.
        return (KSerializer<?>) ((Lazy<?>) serializerLazy).getValue();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return 491906875;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Production";
    }
}
