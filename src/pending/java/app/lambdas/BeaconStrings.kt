/*
 * Stateless helpers, each a single expression or short sequence, for string building, hash steps,
 * composer calls and reflection wrappers. Most string helpers start a new StringBuilder from their
 * first string and return text. The builder-taking ones append to the caller's builder, so it
 * keeps the added text. The Suppress annotation lets this file refer to Kotlin declarations that
 * are normally not visible from outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import android.net.Uri
import errors.Failures
import java.util.ArrayList
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/** Shared helpers for building strings, hash codes and small framework calls. */
object BeaconStrings {

    @JvmStatic
    fun resetAndSet(target: io.ktor.client.plugins.api.c_2, value: Long) {
        // P().g() always runs on target before e0 receives the value.
        target.P().g()
        target.e0(value)
    }

    @JvmStatic
    fun getFromEnd(num: Int, metaData: ArrayList<*>): Any? {
        // Counts from the end, 1-based: num 1 gives the last item, and num 0 or a value above size
        // throws IndexOutOfBoundsException.
        return metaData[metaData.size - num]
    }

    /** Throws a [ClassCastException] for any non-null [value]. */
    @JvmStatic
    fun castToNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun hashWithFloat(value: Float, hash: Int, multiplier: Int): Int {
        // Float.hashCode is the float's bit pattern, so 0.0f and -0.0f give different results; the
        // multiply wraps on Int overflow.
        return (value.hashCode() + hash) * multiplier
    }

    @JvmStatic
    fun hashWithInt(value: Int, hash: Int, multiplier: Int): Int {
        // Int.hashCode is the value itself: hashWithInt(3, 4, 31) is (3 + 4) * 31 = 217.
        return (value.hashCode() + hash) * multiplier
    }

    @JvmStatic
    fun appendInt(int: Int, string: String): String {
        return StringBuilder(string).append(int).toString()
    }

    @JvmStatic
    fun appendIntAndSuffix(int: Int, string: String, suffix: String): String {
        return StringBuilder(string).append(int).append(suffix).toString()
    }

    @JvmStatic
    fun appendClass(clazz: Class<*>, string: String): String {
        return StringBuilder(string).append(clazz).toString()
    }

    @JvmStatic
    fun appendChar(string: String, char: Char): String {
        return StringBuilder(string).append(char).toString()
    }

    @JvmStatic
    fun appendUri(string: String, uri: Uri): String {
        return StringBuilder(string).append(uri).toString()
    }

    @JvmStatic
    fun concatStrings(string: String, suffix: String): String {
        return StringBuilder(string).append(suffix).toString()
    }

    @JvmStatic
    fun concatFour(string: String, two: String, three: String, four: String): String {
        return StringBuilder(string).append(two).append(three).append(four).toString()
    }

    @JvmStatic
    fun concatThree(string: String, two: String, three: String): String {
        return "$string$two$three"
    }

    @JvmStatic
    fun appendFloatAndChar(builder: StringBuilder, float: Float, char: Char): String {
        // Appends into the caller's builder and returns a snapshot; later appends to the builder
        // do not change the returned string.
        builder.append(float)
        builder.append(char)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, int: Int, char: Char): String {
        builder.append(int)
        builder.append(char)
        return builder.toString()
    }

    @JvmStatic
    fun appendStringAndChar(builder: StringBuilder, string: String, char: Char): String {
        builder.append(string)
        builder.append(char)
        return builder.toString()
    }

    @JvmStatic
    fun builderWithInt(int: Int, string: String, suffix: String): StringBuilder {
        // Returns the builder unfinished so the caller can keep appending, for example
        // builderWithInt(5, "a", "b") holds "a5b".
        return StringBuilder(string).append(int).append(suffix)
    }

    @JvmStatic
    fun builderWithLong(long: Long, string: String, suffix: String): StringBuilder {
        return StringBuilder(string).append(long).append(suffix)
    }

    @JvmStatic
    fun newBuilder(string: String): StringBuilder {
        return StringBuilder().append(string)
    }

    @JvmStatic
    fun joinMixed(str1: String, int1: Int, str2: String, int2: Int, str3: String): String {
        return StringBuilder(str1).append(int1).append(str2).append(int2).append(str3).toString()
    }

    @JvmStatic
    fun newBuilderMixed(str1: String, int1: Int, str2: String, int2: Int, str3: String): StringBuilder {
        return StringBuilder(str1).append(int1).append(str2).append(int2).append(str3)
    }

    @JvmStatic
    fun appendLongAndString(long: Long, string: String, builder: StringBuilder): String {
        return builder.append(long).append(string).toString()
    }

    @JvmStatic
    fun appendColorAndString(color: Long, string: String, builder: StringBuilder) {
        // Returns nothing; the formatted colour text and the string go only into the supplied
        // builder.
        builder.append(androidx.compose.ui.graphics.r_2.i(color))
        builder.append(string)
    }

    @JvmStatic
    fun unreachable(message: String): KotlinNothingValueException {
        // Failures.fail runs first; the exception is returned, not thrown, so it only ends control
        // flow if the caller throws it.
        Failures.fail(message)
        return KotlinNothingValueException()
    }

    @JvmStatic
    fun restartableGroup(
        key: Int,
        composer: androidx.compose.runtime.r_2,
        parameters: Int,
        block: Function2<*, *, *>
    ) {
        // h0(key) is always called on the composer before b(parameters, block).
        composer.h0(key)
        composer.b(parameters, block)
    }

    @JvmStatic
    fun invokeComposable(
        parameters: Int,
        lambda: androidx.compose.runtime.internal.a_2,
        composer: androidx.compose.runtime.r_2,
        flag: Boolean,
    ) {
        // The lambda runs with the composer before p(flag) is called.
        lambda.invoke(composer, parameters)
        composer.p(flag)
    }

    @JvmStatic
    fun delegate(
        clazz: Class<*>,
        savingName: String,
        rn: String,
        sig: Int,
        factory: ReflectionFactory
    ): KMutableProperty1<*, *> {
        // The four arguments go, in order, into a MutablePropertyReference1Impl, which the factory
        // turns into a KMutableProperty1.
        return factory.mutableProperty1(MutablePropertyReference1Impl(clazz, savingName, rn, sig))
    }

    @JvmStatic
    fun child(string: String, @Suppress("UNUSED_PARAMETER") message: String, fqName: FqName): FqName {
        // Adds one segment: "a.b" with "c" gives "a.b.c"; message is not read.
        val name = Name.identifier(string)
        return fqName.child(name)
    }

}
