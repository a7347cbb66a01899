/*
 * Produces default values on demand. Each instance is fixed to one index at construction, and
 * invoke switches on that index to return the matching value. PrimaryDefaults and
 * SecondaryDefaults each hand an instance to an s2_2 constructor, so the value is produced only
 * when that object calls invoke, not at class load. Some branches build a fresh object on each
 * call, while others return a shared static field or boxed constant, which matters to callers that
 * compare results by identity.
 */
package app.hey.dispatch;

import androidx.compose.foundation.b0_2;
import androidx.compose.foundation.d1_2;
import androidx.compose.foundation.gestures.w_2;
import androidx.compose.foundation.k0_2;
import androidx.compose.foundation.text.selection.f0_2;
import androidx.compose.foundation.text.selection.z0_2;
import androidx.compose.foundation.text.v_2;
import androidx.compose.foundation.u0_2;
import androidx.compose.material.a1_2;
import androidx.compose.material.e0_2;
import androidx.compose.material.f3_2;
import androidx.compose.material.g2_2;
import androidx.compose.material.g3_2;
import androidx.compose.material.i1_2;
import androidx.compose.material.i2_2;
import androidx.compose.material.q0_2;
import androidx.compose.material.v1_2;
import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.s2_2;
import androidx.compose.runtime.snapshots.s_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.x_2;
import androidx.compose.ui.text.input.a0_2;

import composition.LocalHolder;
import functions.Producer;
import app.dispatch.DispatchingFunction;
import palette.ColorTokens;
import scheduling.DefaultWorkers;
import scheduling.WorkerDispatcher;
import units.IntHolder;
import units.PackedLong;

import kotlin.Unit;

import kotlinx.coroutines.g0_2;

/**
 * Implements Producer so it can be passed wherever a no-argument value supplier is expected.
 */
public final class DefaultsFactory implements Producer {
    /**
     * Selects the branch of invoke. Values 0 to 28 have their own case, and every other value,
     * including negatives, falls to the default.
     */
    public final int index;

    public DefaultsFactory(int index) {
        this.index = index;
    }

    /**
     * Runs the branch for index on every call and caches nothing, so branches that construct
     * objects yield a new one each time.
     */
    @Override
    public final Object invoke() {
        switch(index) {
            // Indices 0, 1, 2, 9, 12, 14 and 22 return null, so callers must handle a null
            // default.
            case 0: {
                s2_2 state = PrimaryDefaults.state;
                return null;
            }
            case 1: {
                s2_2 state = SecondaryDefaults.state;
                return null;
            }
            case 2: {
                c0_2 value = LocalHolder.LOCAL;
                return null;
            }
            // Calls d() on the new s_2 before returning it, so no caller ever sees the object
            // before that call has run.
            case 3: {
                s_2 snapshot = new s_2(new DispatchingFunction(4));
                snapshot.d();
                return snapshot;
            }
            // Indices 4, 15, 18 and 24 return whatever a static field holds at call time rather
            // than a new object.
            case 4: {
                c0_2 value = k0_2.a;
                return b0_2.a;
            }
            // Indices 5, 6, 19, 21, 23 and 25 construct a new object on every call.
            case 5: {
                return new u0_2();
            }
            case 6: {
                return new d1_2(0);
            }
            // Indices 7, 8, 17, 20 and 27 return library constants: Unit.INSTANCE, Boolean.TRUE,
            // or a boxed 1.0F for 17.
            case 7: {
                 return Unit.INSTANCE;
            }
            case 8: {
                float value = w_2.a;
                return Boolean.TRUE;
            }
            case 9: {
                s2_2 state = v_2.a;
                return null;
            }
            // Indices 10 and 11 each give an equal but separate PackedLong(0L) object per call.
            case 10: {
                return new PackedLong(0L);
            }
            case 11: {
                return new PackedLong(0L);
            }
            case 12: {
                c0_2 value = androidx.compose.foundation.text.contextmenu.provider.g_2.a;
                return null;
            }
            case 13: {
                WorkerDispatcher value = g0_2.a;
                return DefaultWorkers.DEFAULT;
            }
            case 14: {
                c0_2 value = f0_2.a;
                return null;
            }
            case 15: {
                return z0_2.b;
            }
            // Passes fixed long constants through x_2.d and reuses two r_2 fields. colorC fills
            // four of the thirteen constructor slots and colorB fills three, with true last. The
            // slots are positional, so reordering them changes which value each e0_2 field
            // receives.
            case 16: {
                long color1 = x_2.d(4284612846L);
                long color2 = x_2.d(4281794739L);
                long color3 = x_2.d(4278442694L);
                long color4 = x_2.d(4278290310L);
                long colorC = r_2.c;
                long color5 = x_2.d(4289724448L);
                long colorB = r_2.b;
                return new e0_2(color1, color2, color3, color4, colorC, colorC, color5, colorC, colorB, colorB, colorB, colorC, true);
            }
            case 17: {
                c0_2 value = androidx.compose.material.k0_2.a;
                return Float.valueOf(1.0F);
            }
            case 18: {
                s2_2 state = a1_2.a;
                return q0_2.a;
            }
            case 19: {
                return new IntHolder(0);
            }
            case 20: {
                s2_2 state = i1_2.a;
                return Boolean.TRUE;
            }
            case 21: {
                return new v1_2();
            }
            case 22: {
                s2_2 state = g2_2.a;
                return null;
            }
            case 23: {
                return new i2_2();
            }
            case 24: {
                return g3_2.a;
            }
            case 25: {
                return new f3_2(null, 16383);
            }
            // Reads 47 ColorTokens fields and passes 48 positional arguments to the material3 v_2
            // constructor, with colorZ in both the first and twentieth slots.
            case 26: {
                long colorZ = ColorTokens.z;
                long colorJ = ColorTokens.j;
                long colorUpperA = ColorTokens.A;
                long colorK = ColorTokens.k;
                long colorE = ColorTokens.e;
                long colorUpperE = ColorTokens.E;
                long colorN = ColorTokens.n;
                long colorUpperF = ColorTokens.F;
                long colorO = ColorTokens.o;
                long colorUpperR = ColorTokens.R;
                long colorT = ColorTokens.t;
                long colorUpperS = ColorTokens.S;
                long colorU = ColorTokens.u;
                long colorA = ColorTokens.a;
                long colorG = ColorTokens.g;
                long colorUpperI = ColorTokens.I;
                long colorR = ColorTokens.r;
                long colorUpperQ = ColorTokens.Q;
                long colorS = ColorTokens.s;
                long colorF = ColorTokens.f;
                long colorD = ColorTokens.d;
                long colorB = ColorTokens.b;
                long colorH = ColorTokens.h;
                long colorC = ColorTokens.c;
                long colorI = ColorTokens.i;
                long colorX = ColorTokens.x;
                long colorY = ColorTokens.y;
                long colorUpperD = ColorTokens.D;
                long colorUpperJ = ColorTokens.J;
                long colorUpperK = ColorTokens.K;
                long colorUpperL = ColorTokens.L;
                long colorUpperM = ColorTokens.M;
                long colorUpperN = ColorTokens.N;
                long colorUpperO = ColorTokens.O;
                long colorUpperP = ColorTokens.P;
                long colorUpperB = ColorTokens.B;
                long colorUpperC = ColorTokens.C;
                long colorL = ColorTokens.l;
                long colorM = ColorTokens.m;
                long colorUpperG = ColorTokens.G;
                long colorUpperH = ColorTokens.H;
                long colorP = ColorTokens.p;
                long colorQ = ColorTokens.q;
                long colorUpperT = ColorTokens.T;
                long colorUpperU = ColorTokens.U;
                long colorV = ColorTokens.v;
                long colorW = ColorTokens.w;
                // The argument order does not follow the read order above; for example,
                // colorUpperP sits between colorUpperJ and colorUpperK. Edits must match the
                // constructor's parameter positions, not the local declarations.
                return new androidx.compose.material3.v_2(colorZ, colorJ, colorUpperA, colorK, colorE, colorUpperE, colorN, colorUpperF, colorO, colorUpperR, colorT, colorUpperS, colorU, colorA, colorG, colorUpperI, colorR, colorUpperQ, colorS, colorZ, colorF, colorD, colorB, colorH, colorC, colorI, colorX, colorY, colorUpperD, colorUpperJ, colorUpperP, colorUpperK, colorUpperL, colorUpperM, colorUpperN, colorUpperO, colorUpperB, colorUpperC, colorL, colorM, colorUpperG, colorUpperH, colorP, colorQ, colorUpperT, colorUpperU, colorV, colorW);
            }
            case 27: {
                s2_2 state = androidx.compose.material3.x_2.a;
                return Boolean.TRUE;
            }
            // Index 28 and the default both return the result of y_2.t, which wraps an a0_2 built
            // from 7, null and 0L here, or Boolean.FALSE in the default.
            case 28: {
                return y_2.t(new a0_2(7, null, 0L));
            }
            // Any index outside 0 to 28, for example 29 or -1, lands here.
            default: {
                return y_2.t(Boolean.FALSE);
            }
        }
    }
}
