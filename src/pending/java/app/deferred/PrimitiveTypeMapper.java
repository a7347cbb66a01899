/*
 * Deferred producer over a KotlinBuiltIns with two jobs chosen by kind. Kind 0 returns the
 * built-ins module's package views for the built-ins, collections, ranges and annotation packages,
 * in that order. Any other kind walks every PrimitiveType, resolves its class and array class to
 * default types, and packs the resulting lookup maps into a PrimitiveTypeMaps; a null at any step
 * aborts the whole build.
 */
package app.deferred;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import functions.Producer;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class PrimitiveTypeMapper implements Producer {
    public final int kind;
    public final KotlinBuiltIns builtIns;

    public PrimitiveTypeMapper(KotlinBuiltIns builtIns, int kind) {
        this.kind = kind;
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Loop index used only by the map-building branch.
        int index = 0;
        KotlinBuiltIns builtIns = this.builtIns;
        switch (kind) {
            case 0:
                PackageViewDescriptor[] allInstalled = new PackageViewDescriptor[]{builtIns.getBuiltInsModule().getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(StandardNames.RANGES_PACKAGE_FQ_NAME), builtIns.getBuiltInsModule().getPackage(StandardNames.ANNOTATION_PACKAGE_FQ_NAME)};
                // Arrays.asList gives a fixed-size list backed by the array, so add or remove on
                // the result throws UnsupportedOperationException.
                List<PackageViewDescriptor> instance = Arrays.asList(allInstalled);
                return instance;
            default:
                // EnumMap iterates in PrimitiveType declaration order regardless of insertion
                // order.
                EnumMap<PrimitiveType, SimpleType> primitiveToArray = new EnumMap<>(PrimitiveType.class);
                HashMap<SimpleType, SimpleType> primitiveKotlinTypes = new HashMap<>();
                HashMap<SimpleType, SimpleType> arrayKotlinTypes = new HashMap<>();
                PrimitiveType[] types = PrimitiveType.values();
                int length = types.length;
                while (index < length) {
                    PrimitiveType primitiveType = types[index];
                    String primitiveTypeName = primitiveType.getTypeName().asString();
                    // A null name is reported through KotlinBuiltIns.a, then throw null raises
                    // NullPointerException if that call returns, so no partial maps are ever
                    // returned.
                    if (primitiveTypeName == null) {
                        KotlinBuiltIns.a(47);
                        throw null;
                    }
                    Name name = KotlinBuiltIns.BUILTINS_MODULE_NAME;
                    // Each name goes to builtIns.e, and the default type of the returned class
                    // descriptor stands for the type; the array type below is found the same way.
                    ClassDescriptor builtInClassByName = builtIns.e(primitiveTypeName);
                    SimpleType primitiveSimpleType = builtInClassByName.getDefaultType();
                    if (primitiveSimpleType == null) {
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    String arrayTypeName = primitiveType.getArrayTypeName().asString();
                    if (arrayTypeName == null) {
                        KotlinBuiltIns.a(47);
                        throw null;
                    }
                    ClassDescriptor arrayClassByName = builtIns.e(arrayTypeName);
                    SimpleType arraySimpleType = arrayClassByName.getDefaultType();
                    if (arraySimpleType == null) {
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    // Example for INT: names Int and IntArray resolve to types T and A, giving
                    // primitiveToArray[INT]=A, primitiveKotlinTypes[T]=A and
                    // arrayKotlinTypes[A]=T.
                    primitiveToArray.put(primitiveType, arraySimpleType);
                    primitiveKotlinTypes.put(primitiveSimpleType, arraySimpleType);
                    arrayKotlinTypes.put(arraySimpleType, primitiveSimpleType);
                    index++;
                }
                // arrayKotlinTypes is passed third and becomes the arrayToPrimitive field.
                PrimitiveTypeMaps primitiveTypeMaps = new PrimitiveTypeMaps(primitiveToArray, primitiveKotlinTypes, arrayKotlinTypes);
                return primitiveTypeMaps;
        }
    }
}
