/*
 * Implements many unrelated callback interfaces in one class, with the kind field picking behavior
 * where methods differ. Static utilities sit alongside: null-argument errors for the Kotlin
 * type-checking callbacks, signed table interpolation, reflective class and field loading that
 * logs failures at a SentryLevel instead of throwing, and lookup of a ClogLevel by logcat level.
 * Instance methods create objects by kind, allocate and recycle bitmaps, map install result codes
 * to log messages, and answer client-report discard callbacks, four of which do nothing.
 */
package app.support;

import android.graphics.Bitmap;
import android.util.Log;

import app.keyevent.ResourceUtils;
import app.load.KeyUpdater;
import app.log.Envelope;

import attachments.PendingAttachmentsEnable;

import callbacks.Callback;
import callbacks.Listener;

import com.evberio.shared.library.logging.infrastructure.ClogLevel;

import logging.LogFormatter;

import pool.PooledEntry;

import text.QueryStringUtils;

import io.sentry.DataCategory;
import io.sentry.SentryLevel;
import io.sentry.a4_2;
import io.sentry.clientreport.DiscardReason;
import io.sentry.hints.g_2;
import io.sentry.p0_2;
import io.sentry.t4_2;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;

public class AppCallbacks implements
        Callback,
        PendingAttachmentsEnable,
        KeyUpdater,
        TypeCheckingProcedureCallbacks,
        LogFormatter,
        io.sentry.clientreport.e_2,
        g_2,
        Listener {

    /**
     * Fixed at construction: create returns an ArrayList for 2, and logCompressed and logResult
     * stay silent for 10.
     */
    public final int kind;

    public AppCallbacks(int kind) {
        this.kind = kind;
    }

    // Throws for a null @NotNull argument; the index selects the parameter and method names.
    public static void reportNullParameter(int i) {
        // Example: index 4 fills parameter "b" and method "assertEqualTypeConstructors", while
        // index 3 falls to the default parameter "a" with the same method. The method never
        // returns, so callers follow it with throw null only to end the branch for the compiler.
        Object[] objArr = new Object[3];
        switch (i) {
            case 1:
            case 4:
                objArr[0] = "b";
                break;
            case 2:
            case 7:
                objArr[0] = "typeCheckingProcedure";
                break;
            case 5:
            case 10:
                objArr[0] = "subtype";
                break;
            case 6:
            case 11:
                objArr[0] = "supertype";
                break;
            case 8:
                objArr[0] = "type";
                break;
            case 9:
                objArr[0] = "typeProjection";
                break;
            default:
                objArr[0] = "a";
                break;
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
        switch (i) {
            case 3:
            case 4:
                objArr[2] = "assertEqualTypeConstructors";
                break;
            case 5:
            case 6:
            case 7:
                objArr[2] = "assertSubtype";
                break;
            case 8:
            case 9:
                objArr[2] = "capture";
                break;
            case 10:
            case 11:
                objArr[2] = "noCorrespondingSupertype";
                break;
            default:
                objArr[2] = "assertEqualTypes";
                break;
        }
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }

    // Linear interpolation of |value| over the sorted x_axis table, keeping the sign of value;
    // past the last entry the last ratio is applied.
    public static final float interpolate(float value, float[] x_axis, float[] values) {
        // Precondition: x_axis is sorted ascending, has at least one entry, and values is at least
        // as long. A negative binarySearch result encodes the insertion point i as -(result + 1),
        // and i - 1 is the entry below.
        float abs = Math.abs(value);
        float signum = Math.signum(value);
        int binarySearch = Arrays.binarySearch(x_axis, abs);
        if (binarySearch >= 0) {
            return signum * values[binarySearch];
        }
        int i = -(binarySearch + 1);
        int i2 = i - 1;
        // Beyond the last entry, e.g. value 8 with x_axis {1, 2, 4} and values {10, 20, 40}, the
        // slope from the origin to the last point, 40 / 4, is applied to the signed value, giving
        // 80; a last x of zero yields 0 rather than dividing by zero.
        if (i2 >= x_axis.length - 1) {
            float lastX = x_axis[x_axis.length - 1];
            float lastValue = values[x_axis.length - 1];
            return lastX != 0.0f ? (lastValue / lastX) * value : 0.0f;
        }
        // With the same tables, value -3 gives insertion point 2, lower entry (2, 20) and fraction
        // 0.5, so (20 * 0.5 + 20) * -1 = -30. Below the first entry the lower bound is the origin,
        // so 0.5 maps to 5.
        float lowerX = i2 == -1 ? 0.0f : x_axis[i2];
        float lowerValue = i2 == -1 ? 0.0f : values[i2];
        // Equal neighbours would divide by zero, so the fraction is forced to 0; clamping keeps it
        // within 0 to 1.
        float fraction = lowerX == x_axis[i] ? 0.0f : (abs - lowerX) / (x_axis[i] - lowerX);
        return ((values[i] - lowerValue) * Math.max(0.0f, Math.min(1.0f, fraction)) + lowerValue) * signum;
    }

    public static final Field loadTagField(p0_2 logger, String className) {
        try {
            // Any failure, whether a missing class, a missing field or refused access, is logged
            // as a warning and reported as a null result rather than thrown.
            Class<?> cls = Class.forName(className);
            Field declaredField = cls.getDeclaredField("tag");
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Exception e) {
            logger.d(SentryLevel.WARNING, QueryStringUtils.concat("Could not load ", className, ".tag field"));
            return null;
        }
    }

    public static boolean isClassLoadable(p0_2 logger, String className) {
        return loadClassSafely(logger, className) != null;
    }

    public static boolean isClassLoadableFromOptions(t4_2 options, String className) {
        // A null options object becomes a null logger, which loadClassSafely tolerates.
        return isClassLoadable(options != null ? options.getLogger() : null, className);
    }

    public static Class loadClassSafely(p0_2 logger, String className) {
        // Every failure returns null but is logged at its own level: DEBUG for a missing class,
        // ERROR for a link or initialization failure, and a null logger skips logging.
        // UnsatisfiedLinkError is caught before Throwable, or the Throwable branch would take it.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            if (logger != null) {
                logger.b(SentryLevel.DEBUG, "Class not available:".concat(className), e);
            }
        } catch (UnsatisfiedLinkError error) {
            if (logger != null) {
                logger.b(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) ".concat(className), error);
            }
        } catch (Throwable throwable) {
            if (logger != null) {
                logger.b(SentryLevel.ERROR, "Failed to initialize ".concat(className), throwable);
            }
        }
        return null;
    }

    /**
     * These private hooks have empty bodies and touch no state.
     */
    private final void markFinished() {
    }

    private final void reportStage(int stage, Object obj) {
    }

    private final void logPayload(Object obj) {
    }

    public static ClogLevel fromLogcatLevel(int level) {
        // Returns the first entry in getEntries() order whose logcat level matches, so duplicates
        // resolve to the earliest; no match throws NoSuchElementException.
        Iterator<?> iterator = ClogLevel.getEntries().iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((ClogLevel) next).getLogcatLevel$logging_release() == level) {
                return (ClogLevel) next;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public boolean assertEqualTypeConstructors(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
        // Both constructors must be non-null, index 3 reporting the first and index 4 the second;
        // equality is then decided by the first constructor's equals.
        if (typeConstructor == null) {
            reportNullParameter(3);
            throw null;
        } else if (typeConstructor2 != null) {
            return typeConstructor.equals(typeConstructor2);
        } else {
            reportNullParameter(4);
            throw null;
        }
    }

    /**
     * The client-report discard callbacks record nothing, and n returns the envelope it was given
     * unchanged.
     */
    @Override
    public void b(DiscardReason discardReason, DataCategory dataCategory) {
    }

    @Override
    public void update(byte[] bytes, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public Object create() {
        // Kind 2 yields a fresh ArrayList; every other kind, 10 included, yields a new
        // PooledEntry.
        switch (this.kind) {
            case 2:
                return new ArrayList();
            default:
                return new PooledEntry();
        }
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        // Both getters allocate a new bitmap; nothing is reused, and put recycles whatever it
        // receives, so a bitmap handed back must not be drawn again.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void logCompressed() {
        // Kind 10 suppresses this debug message, as it does in logResult.
        switch (kind) {
            case 10:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public void logResult(int i, Object obj) {
        switch (kind) {
            case 10:
                return;
            default:
                String str;
                // Codes 1 to 8, 10 and 11 have names; 9 and any other code log an empty message.
                switch (i) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        str = "";
                        break;
                }
                String tag = "ProfileInstaller";
                // Codes 6, 7 and 8 are errors and go to ResourceUtils.logError with obj cast to
                // Throwable, so for them obj must be a Throwable or null; other codes only log at
                // debug level under the same tag.
                if (i != 6 && i != 7 && i != 8) {
                    Log.d(tag, str);
                    return;
                } else {
                    ResourceUtils.logError(tag, str, (Throwable) obj);
                    return;
                }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void j(DiscardReason discardReason, DataCategory dataCategory, long count) {
    }

    @Override
    public void o(DiscardReason discardReason, Envelope envelope) {
    }

    @Override
    public void m(DiscardReason discardReason, a4_2 item) {
    }

    @Override
    public Envelope n(Envelope envelope) {
        return envelope;
    }
}
