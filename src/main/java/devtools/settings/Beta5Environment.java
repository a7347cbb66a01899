/*
 * Defines one fixed server environment as a serializable singleton. INSTANCE is the value handed
 * out, and getUrl returns a constant base address. serializer() builds an object serializer under
 * the name "Beta5" on first use and then reuses it.
 */
package devtools.settings;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Beta5Environment implements ServerEnvironment {
    public static final Beta5Environment INSTANCE = new Beta5Environment();
    /**
     * PUBLICATION mode lets concurrent first callers each run the initializer, but only one
     * resulting serializer is kept and returned from then on.
     */
    public static final Object serializerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("Beta5", INSTANCE, new Annotation[0]));
    private static final String url = "https://beta5.mail-beta.example";

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Beta5Environment)) {
            return false;
        }
        // Any other instance of this class counts as equal, which keeps equals consistent with the
        // constant hashCode.
        return true;
    }

    public final KSerializer<?> serializer() {
        // Throws ClassCastException if serializerLazy holds anything but a Lazy.
        return (KSerializer<?>) ((Lazy<?>) serializerLazy).getValue();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return 389818499;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Beta5";
    }
}
