/*
 * Packs many unrelated one-argument operations into one ActionFunction: invoke switches on the
 * kind fixed at construction, casts the argument to the type that branch expects, and returns a
 * converted value or runs an action. Most branches convert between value types and k_2, l_2 or
 * n_2, moving the two 32-bit halves of a packed long into separate fields and back. Others read
 * composition locals through a composer or forward to Bridge and JSON helpers.
 */
package app.dispatch;

import android.content.Context;

import androidx.compose.animation.core.h_2;
import androidx.compose.animation.core.k_2;
import androidx.compose.animation.core.l_2;
import androidx.compose.animation.core.n_2;
import androidx.compose.foundation.d1_2;
import androidx.compose.foundation.u0_2;
import androidx.compose.foundation.v0_2;
import androidx.compose.runtime.n1_2;
import androidx.compose.runtime.s2_2;
import androidx.compose.runtime.y_2;
import androidx.compose.runtime.z_2;
import androidx.compose.ui.node.f0_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.z0_2;
import androidx.compose.ui.semantics.s_2;
import androidx.compose.ui.semantics.u_2;
import androidx.compose.ui.semantics.v_2;
import androidx.compose.ui.semantics.w_2;

import app.geometry.DrawOffset;
import app.geometry.PooledObject;
import app.geometry.PackedFloats;

import ui.density.Density;
import ui.density.Dp;
import ui.density.PackedFloatPair;
import ui.density.IntOffset;
import ui.density.IntSize;

import dev.fenlario.core.bridge.Bridge;
import dev.fenlario.core.bridge.JsonExtensionsKt;

import app.dispatch2.ActionBarComponent;
import app.dispatch2.JsonValue;

import app.draw.DrawScopeHost;

import kotlin.Unit;

import app.functions.ActionFunction;
import app.functions.Producer;

import app.reflect.KPropertyRef;

/**
 * Function whose behaviour is selected by {@code kind}.
 */
public final class DispatchingFunction implements ActionFunction {

    /**
     * Chooses the branch in invoke; a value outside 0 to 28 takes the default branch, which
     * expects a PooledObject.
     */
    public final int kind;

    public DispatchingFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0:
                ActionBarComponent component = (ActionBarComponent) p;
                return Bridge.c(component);

            case 1:
                Bridge bridge = (Bridge) p;
                return ((Bridge.Companion) null).b(bridge);

            case 2:
                JsonValue json = (JsonValue) p;
                return JsonExtensionsKt.a(json);

            case 3:
                h_2 animationSpec = (h_2) p;
                break;

            case 4:
                Producer producer = (Producer) p;
                // Runs the producer only for its effect; its result is discarded and invoke
                // returns Unit.INSTANCE.
                producer.invoke();
                break;

            case 5:
                float f = (Float) p;
                return new k_2(f);

            case 6:
                int i = (Integer) p;
                return new k_2(i);

            case 7:
                // If a is a float, the cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
                return (int) ((k_2) p).a;

            case 8:
                Dp dp = (Dp) p;
                return new k_2(dp.value);

            case 9:
                k_2 abstractAnimationVector = (k_2) p;
                return new Dp(abstractAnimationVector.a);

            case 10:
                // Splits the packed long with PackedFloatPair's own accessors; kind 11 builds the
                // packed form back.
                long packed = ((PackedFloatPair) p).packed;
                return new l_2(PackedFloatPair.first(packed), PackedFloatPair.second(packed));

            case 11:
                l_2 abstractAnimationVector2 = (l_2) p;
                // Raw bits keep NaN payloads as they are; x fills the high 32 bits, and y is
                // masked because widening a negative int sign-extends into the high half. Example:
                // a=1.0f (0x3F800000) and b=-1.0f (0xBF800000) give 0x3F800000BF800000.
                long x = Float.floatToRawIntBits(abstractAnimationVector2.a);
                long y = Float.floatToRawIntBits(abstractAnimationVector2.b);
                return new PackedFloatPair((x << 32) | (y & 0xFFFFFFFFL));

            case 12:
                long offsetPacked = ((PackedFloats) p).packed;
                // Inverse of kind 13: shifting right by 32 and casting keeps the high word as x's
                // float bits, and the mask keeps the low word as y's.
                return new l_2(Float.intBitsToFloat((int)(offsetPacked >> 32)), Float.intBitsToFloat((int)(offsetPacked & 0xFFFFFFFFL)));

            case 13:
                l_2 abstractAnimationVector3 = (l_2) p;
                long xBits = Float.floatToRawIntBits(abstractAnimationVector3.a);
                long yBits = Float.floatToRawIntBits(abstractAnimationVector3.b);
                return new PackedFloats((xBits << 32) | (yBits & 0xFFFFFFFFL));

            case 14:
                long drawOffsetPacked = ((PooledObject) p).packed;
                return new l_2(Float.intBitsToFloat((int)(drawOffsetPacked >> 32)), Float.intBitsToFloat((int)(drawOffsetPacked & 0xFFFFFFFFL)));

            case 15:
                {
                    l_2 abstractAnimationVector6 = (l_2) p;
                    long pooledXBits = Float.floatToRawIntBits(abstractAnimationVector6.a);
                    long pooledYBits = Float.floatToRawIntBits(abstractAnimationVector6.b);
                    return new PooledObject((pooledXBits << 32) | (pooledYBits & 0xFFFFFFFFL));
                }

            case 16:
                long intOffsetPacked = ((IntOffset) p).packed;
                // Unlike kind 12, each half is read as a signed int, not as float bits:
                // 0x00000003FFFFFFFE gives 3 and -2.
                return new l_2((int)(intOffsetPacked >> 32), (int)(intOffsetPacked & 0xFFFFFFFFL));

            case 17:
                l_2 abstractAnimationVector4 = (l_2) p;
                // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2; NaN gives 0 and
                // values beyond int range clamp to its limits.
                int rx = Math.round(abstractAnimationVector4.a);
                int ry = Math.round(abstractAnimationVector4.b);
                // rx is widened to long before the shift because an int shifted by 32 is not
                // shifted at all; masking ry stops a negative value filling rx's half with ones.
                return new IntOffset(((long) rx << 32) | (ry & 0xFFFFFFFFL));

            case 18:
                long intSizePacked = ((IntSize) p).packed;
                return new l_2((int)(intSizePacked >> 32), (int)(intSizePacked & 0xFFFFFFFFL));

            case 19:
                l_2 abstractAnimationVector5 = (l_2) p;
                int roundX = Math.round(abstractAnimationVector5.a);
                // Halves that round below zero clamp to 0, so a=-3.4 and b=7.6 pack as 0 and 8.
                int xValue = roundX < 0 ? 0 : roundX;
                int roundY = Math.round(abstractAnimationVector5.b);
                int yValue = roundY < 0 ? 0 : roundY;
                return new IntSize(((long) xValue << 32) | (yValue & 0xFFFFFFFFL));

            case 20:
                DrawOffset offset = (DrawOffset) p;
                return new n_2(offset.v1, offset.v2, offset.v3, offset.v4);

            case 21:
                n_2 abstractAnimationVectorN = (n_2) p;
                return new DrawOffset(abstractAnimationVectorN.a, abstractAnimationVectorN.b, abstractAnimationVectorN.c, abstractAnimationVectorN.d);

            case 22:
                return ((k_2) p).a;

            // The host must also be an f0_2 at run time, or the cast throws ClassCastException.
            case 23:
                DrawScopeHost drawScopeHost = (DrawScopeHost) p;
                ((f0_2) drawScopeHost).a();
                break;

            case 24:
                long l = ((Long) p).longValue();
                break;

            case 25:
                {
                    z_2 composer = (z_2) p;
                    int foundationValue = androidx.compose.foundation.f_2.a;
                    s2_2 contextLocal = AndroidCompositionLocals_androidKt.b;
                    // All three lookups go through this cast, so the composer must be an n1_2;
                    // they read the Context, the Density and a u0_2 value.
                    n1_2 composerImpl = (n1_2) composer;
                    Context localContext = (Context) y_2.w(composerImpl, contextLocal);
                    Density density = (Density) y_2.w(composerImpl, z0_2.h);
                    u0_2 config = (u0_2) y_2.w(composerImpl, v0_2.a);
                    // A null u0_2 local yields null instead of an e_2.
                    return config == null ? null : new androidx.compose.foundation.e_2(localContext, density, config.a, config.b);
                }

            case 26:
                {
                    w_2 semantics = (w_2) p;
                    androidx.compose.ui.semantics.g_2 value = androidx.compose.ui.semantics.g_2.b;
                    KPropertyRef[] properties = u_2.a;
                    v_2 semanticsKey = s_2.c;
                    KPropertyRef property = u_2.a[1];
                    semanticsKey.a(semantics, value);
                    return Unit.INSTANCE;
                }

            case 27:
                int indexOrKey = (Integer) p;
                return new d1_2(indexOrKey);

            case 28:
                z_2 composerContext = (z_2) p;
                android.content.Context context = (android.content.Context) y_2.w((n1_2) composerContext, AndroidCompositionLocals_androidKt.b);
                // Checks the leanback system feature that Android TV devices declare; devices
                // without it get d_2.c, devices with it get g_2.b.
                boolean isLeanback = context.getPackageManager().hasSystemFeature("android.software.leanback");
                if (!isLeanback) {
                    androidx.compose.foundation.gestures.e_2.a.getClass();
                    return androidx.compose.foundation.gestures.d_2.c;
                } else {
                    return androidx.compose.foundation.gestures.g_2.b;
                }

            default:
                // Unknown kinds only check that the argument is a PooledObject, then fall to the
                // Unit.INSTANCE return.
                PooledObject pooled = (PooledObject) p;
                break;
        }
        // Reached only by kinds that break: 3, 4, 23, 24 and the default.
        return Unit.INSTANCE;
    }
}
