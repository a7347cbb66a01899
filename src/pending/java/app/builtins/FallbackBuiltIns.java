/*
 * Creates one KotlinBuiltIns instance eagerly, at class load, with its own lock-based storage
 * manager. The companion object is created alongside it. The override f reports the All
 * declaration filter.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.FallbackBuiltIns$Companion;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class FallbackBuiltIns extends KotlinBuiltIns {
    public static final FallbackBuiltIns$Companion companion;
    public static final FallbackBuiltIns instance;

    static {
        FallbackBuiltIns$Companion fallbackBuiltInsCompanion = new FallbackBuiltIns$Companion(null);
        companion = fallbackBuiltInsCompanion;
        FallbackBuiltIns fallbackBuiltIns = new FallbackBuiltIns(new LockBasedStorageManager("FallbackBuiltIns"));
        // c(true) runs before the instance is published to the static field, so any reader of
        // instance gets the object after that call.
        fallbackBuiltIns.c(true);
        instance = fallbackBuiltIns;
    }

    @Override
    public final PlatformDependentDeclarationFilter f() {
        // The All filter admits every platform-dependent declaration rather than hiding some.
        return PlatformDependentDeclarationFilter.All.INSTANCE;
    }

    public FallbackBuiltIns(StorageManager storageManager) {
        super(storageManager);
    }
}
