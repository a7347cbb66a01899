/*
 * Implements several framework interfaces with fixed, do-nothing answers and adds static path and
 * URL helpers. install, clear and shutdown do nothing, cacheDir gives null, isEnabled gives true
 * and getLogger hands every name the same NOP logger. Only create and queryFrom do real work: the
 * first wraps a new SHA-256 digest, and the second converts a temporal value to the type chosen by
 * the immutable variant, which is the class's only state.
 */
package app.beacon.store

import java.io.File
import java.nio.file.Path
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import cache.CacheStore

import functions.NoArgFunction

import keys.CacheKey

import kotlin.text.n_2
import kotlin.text.u_2

import logging.AppLogger
import logging.LoggerProvider

import okio.ByteString

import org.slf4j.helpers.NOPLogger
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.MonthDay
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.OffsetTime
import org.threeten.bp.Year
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

import paths.FilePath
import paths.TextBuffer

import pool.DigestHolder
import pool.ObjectFactory

import service.ManagedService

import timequery.TemporalMapper
import timequery.TemporalSource

/**
 * Shared no-op implementations of several interfaces. [variant] selects the type that
 * [queryFrom] converts a temporal value to; the no-argument form uses variant 12.
 */
public class StoreProviderArguments(@JvmField public val variant: Int) :
    ObjectFactory, CacheStore, ManagedService, org.java_websocket.client.a_2, LoggerProvider, TemporalMapper {

    public constructor() : this(12) {
        ThreadLocal<Any>()
        org.slf4j.helpers.a_2()
    }

    public override fun install(key: CacheKey, writer: io.ktor.client.plugins.api.c_2) {}

    public override fun cacheDir(key: CacheKey): File? = null

    public override fun getLogger(name: String): AppLogger = NOPLogger.NOP_LOGGER

    public override fun clear() {

    }

    /**
     * Each call builds a new MessageDigest, because getInstance never hands back a shared one. A
     * missing SHA-256 provider surfaces as an unchecked RuntimeException that wraps the original
     * exception.
     */
    public override fun create(): Any =
        try {
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    /**
     * Variants 15 to 28 each pick one threetenbp type, so 17 yields LocalDate.from(temporal).
     * Every other value, including the default 12, falls to the last branch. A source that lacks
     * the needed fields makes from() throw DateTimeException.
     */
    public override fun queryFrom(temporal: TemporalSource): Any? =
        when (variant) {
            15 -> DayOfWeek.from(temporal)
            16 -> Instant.from(temporal)
            17 -> LocalDate.from(temporal)
            18 -> LocalDateTime.from(temporal)
            19 -> LocalTime.from(temporal)
            20 -> Month.from(temporal)
            21 -> MonthDay.from(temporal)
            22 -> OffsetDateTime.from(temporal)
            23 -> OffsetTime.from(temporal)
            24 -> Year.from(temporal)
            25 -> YearMonth.from(temporal)
            26 -> ZoneId.from(temporal)
            27 -> ZoneOffset.from(temporal)
            28 -> ZonedDateTime.from(temporal)
            else -> org.threeten.bp.chrono.j_2.from(temporal)
        }

    public override fun isEnabled(): Boolean = true

    public override fun shutdown() {}

    public companion object {
        /**
         * Ignores arguments and appends whatever path returns to a fixed base with no separator
         * handling, so a leading slash in the result gives a double slash.
         */
        @JvmStatic
        public fun cdnUrl(arguments: StoreProviderArguments, path: NoArgFunction): String =
            "https://cdn.example/v1/" + path.invoke()

        /** Whether the last segment of [path] does not end in `.class`. */
        @JvmStatic
        public fun isNotClassFile(path: FilePath): Boolean {
            // Starts from the whole byte string, so a path containing neither marker is checked as
            // a single segment. The second marker is searched only when the first is absent.
            var name = path.bytes
            var index = name.lastIndexOf(okio.internal.c_2.a)
            if (index == -1) {
                index = path.bytes.lastIndexOf(okio.internal.c_2.b)
            }
            if (index != -1) {
                name = name.substring(index + 1)
            } else if (path.driveLetter() != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            return !u_2.G(name.utf8(), ".class", true)
        }

        @JvmStatic
        public fun pathOf(text: String): FilePath {
            // pathOfFile and pathOfNioPath both render their argument with toString and funnel
            // into here, so all three build paths the same way.
            val buffer = TextBuffer()
            buffer.writeUtf8(text)
            return okio.internal.c_2.d(buffer, false)
        }

        @JvmStatic
        public fun pathOfFile(file: File): FilePath {
            val text = file.toString()
            return pathOf(text)
        }

        @JvmStatic
        public fun pathOfNioPath(path: Path): FilePath = pathOf(path.toString())

        /** Strips [base] from the front of [other], turns backslashes into slashes and resolves the rest. */
        @JvmStatic
        public fun relativeTo(base: FilePath, other: FilePath): FilePath {
            // Both paths are decoded as UTF-8 text, so the base is stripped as a text prefix
            // rather than segment by segment.
            val text = other.bytes.utf8()
            return okio.internal.h_2.d.resolve(u_2.M(n_2.k0(text, base.bytes.utf8()), '\\', '/'))
        }
    }
}
