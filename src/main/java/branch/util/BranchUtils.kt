/*
 * Collects static helpers in the companion object: level-gated logging that goes either to a
 * replaceable LogHandler or to Android's Log, numeric narrowing, clamping and parsing, ASCII-only
 * case conversion and comparison, mapping a KotlinType to a KotlinTypeRef through lookup caches,
 * building a RequestSpec and running a CoroutineRequest in a coroutine. The five BranchSDK log
 * methods all read the shared mutable fields loggingEnabled, logLevel and logHandler, so changing
 * one of them affects every caller at once. parseIntOrNull narrows the result of parseLongOrNull,
 * which in turn relies on digitValue. Subclasses also have to implement two state-change
 * callbacks.
 */
package branch.util

import android.util.Log
import app.remote.RequestSpec
import attributes.AttributeBag
import attributes.AttributeKey
import client.CoroutineScope
import collect.EmptyContext
import collections.CollectionHelpers
import com.google.common.base.Preconditions
import com.mapbox.maps.mapbox_maps.pigeons.LogLevels
import engine.CancellableHandler
import engine.ContextElement
import engine.CoroutineBlock
import jobs.ContinuationWrapper
import jobs.CoroutineBuilders
import kotlintypes.KotlinType
import logging.LogHandler
import mappers.ArgumentMapper
import maths.LogConstants
import primitives.DigitTable
import primitives.IntArraySlice
import requests.CoroutineRequest
import responses.ApiResponse
import responses.RequestParams
import results.ErrorMarker
import typerefs.TypeUtils
import types.InterfaceTypeRef
import types.KotlinTypeRef
import types.TypeRefCache
import typeutil.KotlinTypeUtils
import uris.UriUtils
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.modules.SerializersModule
import kotlin.math.roundToInt

/**
 * Provides utilities
 */
abstract class BranchUtils {
    companion object {
        /**
         * Set to true to enable console logs.
         */
        @JvmField
        var loggingEnabled = false

        /**
         * Reassign the log listener
         */
        @JvmField
        var logHandler: LogHandler? = null

        /**
         * Threshold for the five log methods: each passes its own fixed number to LogLevels.rank
         * and drops the message when that rank is greater than the rank of this value.
         */
        @JvmField
        var logLevel = 4

        /**
         * Logs a verbose message to provided LogHandler or verbose with TAG if none found
         **/
        @JvmStatic
        fun logVerbose(s: String) {
            // A message is dropped when logging is off, when the level check fails, or when the
            // text is empty; there is no other filtering.
            if (!loggingEnabled || LogLevels.rank(5) > LogLevels.rank(logLevel) || s.isEmpty()) return
            // A set handler receives only the text, not the level, and replaces Android logging
            // entirely; otherwise the message goes to Log under the BranchSDK tag.
            if (logHandler != null) logHandler?.logMessage(s) else Log.v("BranchSDK", s)
        }

        /**
         * Logs an info message to provided LogHandler or info with TAG if none found
         **/
        @JvmStatic
        fun logInfo(s: String) {
            if (!loggingEnabled || LogLevels.rank(3) > LogLevels.rank(logLevel) || s.isEmpty()) return
            if (logHandler != null) logHandler?.logMessage(s) else Log.i("BranchSDK", s)
        }

        /**
         * Logs a debug message to provided LogHandler or debug with TAG if none found
         **/
        @JvmStatic
        fun logDebug(s: String?) {
            // Unlike the other log methods this one takes a nullable string and treats null the
            // same as empty.
            if (!loggingEnabled || LogLevels.rank(4) > LogLevels.rank(logLevel) || s == null || s.isEmpty()) return
            if (logHandler != null) logHandler?.logMessage(s) else Log.d("BranchSDK", s)
        }

        /**
         * Logs a warning message to provided LogHandler or warning with TAG if none found
         **/
        @JvmStatic
        fun logWarning(s: String) {
            if (!loggingEnabled || LogLevels.rank(2) > LogLevels.rank(logLevel) || s.isEmpty()) return
            if (logHandler != null) logHandler?.logMessage(s) else Log.w("BranchSDK", s)
        }

        /**
         * Logs an error message to provided LogHandler or error with TAG if none found
         **/
        @JvmStatic
        fun logError(s: String) {
            if (!loggingEnabled || LogLevels.rank(1) > LogLevels.rank(logLevel) || s.isEmpty()) return
            if (logHandler != null) logHandler?.logMessage(s) else Log.e("BranchSDK", s)
        }

        /**
         * Empty input returns the shared empty list; otherwise the vararg array goes to
         * IntArraySlice with bounds 0 and its size, which toIntArray reads back through array,
         * start and end.
         */
        @JvmStatic
        fun asIntList(vararg items: Int): List<Int> = if (items.isEmpty()) Collections.emptyList() else IntArraySlice(0, items.size, items)

        @JvmStatic
        fun logReferrerVerbose(string: String?) {
            // Ignores loggingEnabled and logHandler; Android's own per-tag level check decides,
            // and a null argument is logged as the text null.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) Log.v("InstallReferrerClient", string.toString())
        }

        @JvmStatic
        fun logReferrerWarning(string: String?) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) Log.w("InstallReferrerClient", string.toString())
        }

        /**
         * Big-endian: b0 becomes the most significant byte. Masking with 0xff undoes sign
         * extension, so a byte of -1 contributes 255 rather than all ones. Example: 0x01, 0x02,
         * 0x03, 0x04 gives 0x01020304, which is 16909060.
         */
        @JvmStatic
        fun bytesToInt(b0: Byte, b1: Byte, b2: Byte, b3: Byte): Int {
            val i0 = (b0.toInt() and 0xff) shl 24  // 24=32-8
            val i1 = (b1.toInt() and 0xff) shl 16  // 16=32-8*2
            val i2 = (b2.toInt() and 0xff) shl 8   // 8=32-8*3
            val i3 = (b3.toInt() and 0xff)
            return i0 or i1 or i2 or i3
        }

        /**
         * Falls back to defaultValue whenever find returns null for the key.
         */
        @JvmStatic
        fun AttributeBag.getOrDefaultValue(key: AttributeKey<*>, defaultValue: Serializable): Any = find(key) ?: defaultValue

        /**
         * Change of base: the natural log divided by LogConstants.LN_2. Math.log gives negative
         * infinity for 0 and NaN for negative input, and those pass straight through.
         */
        @JvmStatic
        fun log2(d: Double) = Math.log(d) / LogConstants.LN_2

        /**
         * Shifts indexes 0 to 4 up by one; every other index, negatives included, maps to 0, so
         * index 2 gives 3 and index 7 gives 0.
         */
        @JvmStatic
        fun indexToCode(index: Int): Int = when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }

        /**
         * Captures the text printStackTrace would print, including the cause chain, as a string
         * instead of writing it to standard error.
         */
        @JvmStatic
        fun stackTraceToString(e: Exception): String {
            val errors = StringWriter()
            e.printStackTrace(PrintWriter(errors))
            return errors.toString()
        }

        /**
         * Returns the index of the first occurrence of an element in an IntArray
         * that lies within the specified bounds, or -1 if none is found.
         *
         * complexity O(n)
         */
        @JvmStatic
        fun IntArray.indexOfInRange(element: Int, rangeStart: Int, rangeEnd: Int): Int {
            // rangeStart is inclusive and rangeEnd exclusive; neither is checked against the array
            // size, so bounds outside it throw. If rangeStart is not below rangeEnd the loop is
            // empty and -1 is returned. Example: [5, 7, 5] searched for 5 from 1 until 3 gives 2.
            for (index in rangeStart..<rangeEnd) {
                if (element == this[index]) {
                    return index
                }
            }
            return -1
        }

        /**
         * Converts this value to the exactly equal int value, or throws an exception if this value does not fit in an `Int`.
         */
        @JvmStatic
        fun Long.toIntExact(): Int {
            val result = toInt()
            // Round-trip check: 2147483648L narrows to Int.MIN_VALUE, which no longer equals the
            // original, so checkArgument throws IllegalArgumentException with the value in the
            // message.
            Preconditions.checkArgument(result.toLong() == this, "Out of range: %s", this)
            return result
        }

        /**
         * Saturates instead of wrapping: 3000000000L gives Int.MAX_VALUE, where toInt alone would
         * give a negative number.
         */
        @JvmStatic
        fun clampToInt(value: Long): Int = if (value > Int.MAX_VALUE) Int.MAX_VALUE else if (value < Int.MIN_VALUE) Int.MIN_VALUE else value.toInt()

        @JvmStatic
        fun roundToIntSafe(d: Double): Int {
            // NaN is rejected first because every comparison with NaN is false. Infinities and
            // other out-of-range values saturate to the Int bounds; in-range values round half up,
            // so 2.5 gives 3 and -2.5 gives -2.
            if (d.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return if (d > Int.MAX_VALUE) Int.MAX_VALUE else if (d < Int.MIN_VALUE) Int.MIN_VALUE else d.roundToInt()
        }

        /**
         * For an IntArraySlice only the elements between start and end of its backing array are
         * copied; any other collection is iterated into a new array of its size.
         */
        @JvmStatic
        fun toIntArray(c: Collection<Int>): IntArray =
            if (c is IntArraySlice) Arrays.copyOfRange(c.array, c.start, c.end) else IntArray(c.size).also { var i = 0; for (e in c) it[i++] = e }

        @JvmStatic
        fun toAsciiLowerCase(s: String): String {
            // Scans for the first ASCII uppercase letter; if there is none the same string
            // instance is returned without allocating.
            for (i in 0 ..< s.length) {
                if (s[i] in 'A'..'Z') {
                    // Characters before index i are already known not to be uppercase, so
                    // conversion on the copied array starts at i.
                    val chars = s.toCharArray()
                    for (j in i ..< chars.size) {
                        val c = chars[j]
                        if (c in 'A'..'Z') {
                            // ASCII upper and lower case differ only in the 0x20 bit: 'A' (0x41)
                            // becomes 'a' (0x61). Non-ASCII letters are left unchanged.
                            chars[j] = (c.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        @JvmStatic
        fun toAsciiUpperCase(s: String): String {
            // Mirror of toAsciiLowerCase: returns the same instance when no ASCII lowercase letter
            // exists, otherwise flips the 0x20 bit from the first one onward.
            for (i in 0 ..< s.length) {
                if (s[i] in 'a'..'z') {
                    val chars = s.toCharArray()
                    for (j in i ..< chars.size) {
                        val c = chars[j]
                        if (c in 'a'..'z') {
                            chars[j] = (c.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        private fun Char.digitValue(): Int {
            // Only ASCII characters are looked up in DigitTable.DIGITS; anything else yields -1.
            // Callers treat every result outside 0 to 9 as not a digit.
            if (this.code < 0x80) return DigitTable.DIGITS[this.code].toInt()
            return -1
        }

        /**
         * Parses the string as a [Long] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         * Digits are accumulated as a negative value so that [Long.MIN_VALUE] can be parsed.
         */
        private fun String.parseLongOrNull(): Long? {
            if (isEmpty()) return null

            var index = 0
            // Only a leading minus is recognised as a sign; a string that is only a minus returns
            // null on the next line.
            if (this[0] == '-') index = 1
            if (index == length) return null

            val firstDigit = this[index].digitValue()
            if (firstDigit < 0 || firstDigit >= 10) return null

            // Once the accumulated value is below this, multiplying it by 10 would go past
            // Long.MIN_VALUE.
            val limit = Long.MIN_VALUE / 10
            var result = -firstDigit.toLong()
            for (i in index + 1..<length) {
                val digit = this[i].digitValue()
                if (digit < 0 || digit >= 10 || result < limit) return null
                val shifted = result * 10
                // Tests shifted - digit >= Long.MIN_VALUE without overflowing the subtraction.
                // Example: for -9223372036854775808, after 18 digits result is
                // -922337203685477580, shifted is -9223372036854775800, and the last digit 8 lands
                // exactly on Long.MIN_VALUE.
                if (shifted < digit + Long.MIN_VALUE) return null
                result = shifted - digit
            }
            // Negative input keeps the accumulated value; positive input is negated, except
            // Long.MIN_VALUE, which has no positive counterpart, so 9223372036854775808 returns
            // null.
            return if (index != 0) result else if (result == Long.MIN_VALUE) null else -result
        }

        /**
         * Parses the string as an [Int] number and returns the result
         * or null if the string is not a valid representation of a number.
         */
        @JvmStatic
        fun String.parseIntOrNull(): Int? {
            // Parses as Long first, then rejects values that do not survive narrowing: 2147483648
            // parses as a Long but returns null here.
            val long = parseLongOrNull()
            if (long == null || long.toInt().toLong() != long) return null
            return long.toInt()
        }

        /**
         * Rejects star projections, then tries one of four caches chosen by nullability and by
         * whether there are type arguments, and only on a miss resolves the type through
         * TypeUtils.
         */
        @JvmStatic
        fun toJavaType(context: SerializersModule, type: KotlinType, failOnMissing: Boolean): KotlinTypeRef? {
            val rootClass = KotlinTypeUtils.classOf(type)
            val nullable = type.isMarkedNullable()
            val arguments = type.arguments()
            val argumentTypes = ArrayList<Any>(CollectionHelpers.sizeOrDefault(arguments, 10))
            for (projection in arguments) {
                val argumentType = projection.type
                // A projection without a type is a star projection and aborts with
                // IllegalArgumentException before any cache is consulted.
                if (argumentType == null) {
                    val message = "Star projections in type arguments are not allowed, but had $type"
                    throw IllegalArgumentException(message)
                }
                argumentTypes.add(argumentType)
            }

            val cached: KotlinTypeRef?
            if (argumentTypes.isEmpty()) {
                cached = if (!nullable) {
                    TypeRefCache.SERIALIZERS.get(rootClass)
                } else {
                    TypeRefCache.NULLABLE_SERIALIZERS.get(rootClass)
                }
            } else {
                val result = if (!nullable) {
                    TypeRefCache.PARAMETRIZED_SERIALIZERS.getParametrized(rootClass, argumentTypes)
                } else {
                    TypeRefCache.NULLABLE_PARAMETRIZED_SERIALIZERS.getParametrized(rootClass, argumentTypes)
                }
                // a failed lookup is cached as an error marker
                cached = (if (result is ErrorMarker) null else result) as KotlinTypeRef?
            }
            // A cache hit is returned as is; the nullable caches are separate, so no nullable
            // wrapping is applied on this path.
            if (cached != null) return cached

            val resolved: KotlinTypeRef?
            if (argumentTypes.isEmpty()) {
                // Without type arguments, a class TypeUtils cannot resolve still gets a reference
                // when it is an interface; any other such class yields null.
                resolved = TypeUtils.forClass(rootClass)
                    ?: if (KotlinTypeUtils.isInterface(rootClass)) InterfaceTypeRef(rootClass) else null
            } else {
                // If the arguments cannot be resolved the method returns null at once, skipping
                // the interface fallback; failOnMissing is only passed along.
                val argumentRefs = TypeUtils.forArguments(context, argumentTypes, failOnMissing) ?: return null
                resolved = TypeUtils.forParametrized(rootClass, argumentRefs, ArgumentMapper(1, argumentTypes))
                    ?: if (KotlinTypeUtils.isInterface(rootClass)) InterfaceTypeRef(rootClass) else null
            }
            if (resolved != null) {
                // Nullability is applied after resolving, so a nullable type gets the nullable
                // form of the non-null reference.
                if (nullable) return resolved.nullable
                return resolved
            }
            return null
        }

        @JvmStatic
        fun buildUriRequest(request: ApiResponse, baseUri: String, call: RequestParams, callTimeoutMs: Int): RequestSpec {
            // Every spec built here carries the same empty headers.
            val headers = EmptyContext.EMPTY
            val uri = UriUtils.resolve(baseUri, call.reference)
            val cacheKey = request.cacheKey()
            // The request's own cacheKey wins; only when it is null is the key built by resolving
            // the call reference against the first uriTemplate entry.
            val key = cacheKey ?: UriUtils.resolve(request.uriTemplate[0].url, call.reference).toString()
            UriUtils.checkNotNull("The uri must be set.", uri)
            return RequestSpec(uri, 1, null, headers, call.listeningState, call.length, key, callTimeoutMs)
        }

        @JvmStatic
        fun equalsIgnoreCase(string: String, other: String): Boolean {
            val length = string.length
            // Identity and then length are checked before the character loop, so equal instances
            // and strings of different length return without scanning.
            if (string === other) return true
            if (length != other.length) return false
            for (i in 0 ..< length) {
                val c = string[i]
                val otherChar = other[i]
                if (c != otherChar) {
                    // ASCII letters only: index of the letter in the alphabet, ignoring case
                    val letter = ((c.code or 0x20) - 97).toChar()
                    // Applies only to ASCII letters: OR with 0x20 lowers an uppercase letter, and
                    // subtracting 97 ('a') gives 0 to 25. Any other character gives a negative or
                    // larger number, which as a Char is at least 0x1a and fails. Example: 'Q' and
                    // 'q' both give 16, while '@' gives -1, which becomes U+FFFF and fails.
                    if (letter >= '\u001a' || letter != ((otherChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        suspend fun CoroutineScope.runSuspending(request: CoroutineRequest): Any? {
            // The request's executionContext is wrapped and added to the scope's context;
            // Dispatchers.Default is added last, so it replaces any dispatcher already in that
            // context.
            val exceptionHandler = ContinuationWrapper(request.executionContext)
            val newContext = context.plus(exceptionHandler).plus(Dispatchers.Default)
            // Reads the calling coroutine's context through kotlin.coroutines.coroutineContext,
            // not the scope's context, so the parent Job is the caller's.
            val parent = coroutineContext[Job]
            if (parent != null) {
                // When the caller has a Job, a handler is attached to it and the returned handle
                // is passed to the wrapper's completion callback; without a Job this step is
                // skipped.
                val handle = CoroutineBuilders.attachHandler(parent, CancellableHandler(1, exceptionHandler))
                exceptionHandler.onCompletion(CancellableHandler(0, handle))
            }
            // The coroutine runs in newContext plus a ContextElement holding newContext, and its
            // result is awaited before returning.
            val deferred = CoroutineBuilders.async(this, newContext.plus(ContextElement(newContext)), CoroutineBlock(this, request, null), 2)
            return deferred.await()
        }
    }

    abstract fun onReadyChanged(isSessionBuilding: Boolean)

    abstract fun onEnabledChanged(isEnabled: Boolean)
}
