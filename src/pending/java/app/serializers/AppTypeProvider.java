/*
 * Produces AppType serializers on demand, and the kind fixed at construction decides which one
 * invoke returns.
 */
package app.serializers;

import com.evberio.heyshared.library.models.device.api.ApiDevice;
import com.evberio.heyshared.library.models.device.api.AppType;

import java.lang.annotation.Annotation;

import functions.Producer;

import serialization.internal.EnumSerializers;

public final class AppTypeProvider implements Producer {
    public final int kind;

    public AppTypeProvider(int kind) {
        this.kind = kind;
    }

    // Kind 0 returns the cached AppType serializer, any other kind builds a new enum serializer.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ApiDeviceSerializers companion = ApiDevice.Companion;
                    return AppType.Companion.serializer();
                }
            default:
                // Creates the serializer under the AppType class name. It pairs the constants by
                // position with the serial names email and calendar, and attaches no annotations
                // to either.
                return EnumSerializers.createEnumSerializer("com.evberio.heyshared.library.models.device.api.AppType", AppType.values(),
                        new String[]{"email", "calendar"}, new Annotation[][]{null, null});
        }
    }
}
