/*
 * Stores two untyped slots, primary and secondary, whose contents and meaning are set by the
 * integer kind chosen at construction. Its methods cover many unrelated roles, and each casts the
 * slots to the types its own kind's constructor stored, so calling a method on a holder of another
 * kind fails at the first cast. Roles include a grouped linked list with a sentinel head, a
 * per-class id cache, a header list editor, a frame logger, a copy-on-write attribute map builder,
 * a class finder, a backend registry, an action-mode wrapper, an emoji span collector and a fetch
 * callback. Annotation loading uses two holders: a kind-2 holder reads extension lists and passes
 * each annotation to a nested kind-3 holder, which resolves classes, arguments and constants.
 */
package R

import actionmode.ActionModeCallback
import actionmode.ActionModeHandle
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import annotations.AnnotationModel
import appcompat.CompatDelegate
import appcompat.ModeListener
import attrs.AttributeKey
import attrs.AttributeMap
import attrs.ScheduledTask
import attrs.StatusCode
import builtins.BuiltInChecks
import builtins.FqNames
import caches.ResourceLoader
import checks.Ensure
import collections.CollectionSizes
import collections.ListHelpers
import collections.MapHelpers
import collections.NoElements
import collections.NoEntries
import collections.NoItems
import com.bumptech.glide.load.data.d_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import common.Component
import constants.AnnotationConstant
import constants.ArrayConstant
import constants.ByteConstant
import constants.CharConstant
import constants.ClassConstant
import constants.Constant
import constants.EnumConstant
import constants.ErrorConstant
import constants.IntConstant
import constants.LongConstant
import constants.PrimitiveConstant
import constants.ShortConstant
import constants.StringConstant
import constants.TypedArrayConstant
import constants.UnsignedConstant
import descriptorimpl.ConstructorModel
import descriptorimpl.FunctionModel
import descriptorimpl.NamedModel
import descriptorimpl.ParameterModel
import descriptorimpl.VariableModel
import descriptors.ClassModel
import descriptors.Lookups
import descriptors.ModuleModel
import descriptors.SourceElements
import deserialization.AnnotationLoader
import deserialization.ClassContainer
import deserialization.Container
import diagnostics.ErrorTypes
import emoji.EmojiSpannable
import emoji.GlyphInfo
import emoji.GlyphSpan
import emoji.SpanCallback
import emojitext.SpanEditableFactory
import emojitext.TextChangeWatcher
import engine.SourceFetchJob
import enums.IntEnums
import errors.ErrorCode
import frames.Setting
import frames.Transport
import functions.UnaryFunction
import http.HeaderList
import http.SettingsTable
import json.Escapes
import loaders.LoadRequest
import loading.ClassReaders
import lookup.MissingClasses
import menu.MenuModel
import metadata.FlagSet
import metadata.NameTable
import names.ClassIdentifier
import okio.Buffer
import okio.ByteString
import okio.Options
import params.ValueSet
import pool.GroupEntry
import pool.PooledKey
import proto.AnnotationProto
import proto.ArgumentProto
import proto.ArgumentValue
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.ProtoValueType
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import protobuf.ExtendableMessage
import protobuf.Extension
import protobuf.Message
import ranges.IntSpan
import ranges.IntSteps
import reflect.ClassRef
import resolve.DescriptorChecks
import results.ClassResult
import serialization.ExtensionProtocol
import strings.TextOps
import text.Outlined
import tuples.Couple
import types.TypeAttributeSet
import types.TypeModel
import util.ObjectPair
import versions.FormatVersion
import widgets.ValueTarget
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Matcher

// Two slots whose meaning depends on kind; each constructor fills them for one use.
class MultiKindHolder : Component, AnnotationLoader, SpanCallback, ActionModeCallback, d_2 {
    /**
     * Fixed once per instance; equals, hashCode and toString switch on it, and every other method
     * depends on the slot types its kind's constructor stored.
     */
    val kind: Int
    /**
     * Some methods replace these slots after construction: buildMap and removeEntry swap primary,
     * putIdentityEntry and buildMap create and clear secondary, applySpan fills primary lazily,
     * and backendFactory caches its map in secondary.
     */
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Sets default slot contents by type: 18 gets a fresh ValueSet, 25 two AtomicLongs, 26 two
     * HashMaps, and 29 a sentinel GroupEntry head plus a key-to-entry map for popEntry, putEntry,
     * pollNextEntry and toString. Any other type gets the class-name cache and a counter starting
     * at 0, which getCachedId uses.
     */
    constructor(type: Int) {
        this.kind = type
        when (type) {
            18 -> {
                primary = ValueSet()
                secondary = null
            }

            25 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }

            26 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }

            29 -> {
                // The head entry has a null key and never holds values; the list is circular
                // through it, so an empty list is the head alone.
                primary = GroupEntry(null)
                secondary = HashMap<Any?, Any?>()
            }

            else -> {
                primary = ConcurrentHashMap<String, Int>()
                secondary = AtomicInteger(0)
            }
        }
    }

    /**
     * Only the kind is stored; both slots stay null.
     */
    constructor(type: Int, flag: Boolean) {
        this.kind = type
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Builds a kind-20 holder that shares the other holder's primary and wraps its HeaderList in a
     * new HeaderBlock. The other holder's secondary must be a HeaderList or the cast fails.
     * toString prints this kind as Request{url=primary}.
     */
    constructor(other: MultiKindHolder) {
        this.kind = 20
        this.primary = other.primary
        val headers = other.secondary as HeaderList
        this.secondary = HeaderBlock(headers)
    }

    /**
     * Kind 9 keeps the function in primary next to an empty concurrent map in secondary.
     */
    constructor(compute: UnaryFunction) {
        this.kind = 9
        this.primary = compute
        this.secondary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 18 pairs a fresh ValueSet, which configure fills, with the target that configure
     * returns.
     */
    constructor(value: ValueTarget) {
        this.kind = 18
        this.primary = ValueSet()
        this.secondary = value
    }

    constructor(context: Context) {
        this.kind = 22
        this.secondary = null
        this.primary = context
    }

    /**
     * Kind 15 registers a TextChangeWatcher on the field and installs a shared SpanEditableFactory
     * as its editable factory, so the field's editable text is produced by that factory from then
     * on.
     */
    constructor(editText: EditText) {
        this.kind = 15
        this.primary = editText
        val watcher = TextChangeWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the outer check avoids locking once the factory exists, and the
        // inner check under the lock stops two threads that both saw null from each building a
        // factory.
        if (SpanEditableFactory.instance == null) {
            val lock = SpanEditableFactory.lock
            synchronized(lock) {
                if (SpanEditableFactory.instance == null) {
                    val factory = SpanEditableFactory()

                    try {
                        // Looks up the nested watcher class by name without initializing it
                        // (second argument false). Any failure is swallowed, leaving watcherClass
                        // unset while the factory is still created.
                        SpanEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            SpanEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                        // the watcher class is optional
                    }

                    // The factory is stored only after the class lookup has been tried, so other
                    // threads that take the lock afterwards find it ready.
                    SpanEditableFactory.instance = factory
                }
            }
        }

        editText.setEditableFactory(SpanEditableFactory.instance)
    }

    /**
     * Kind 1 keeps the pager in secondary; getItemCount reads its adapter.
     */
    constructor(viewPager2: ViewPager2) {
        this.kind = 1
        this.secondary = viewPager2
    }

    /**
     * Kind 10 starts with the attribute map in primary and no pending map in secondary;
     * putIdentityEntry creates the pending map on first use.
     */
    constructor(attributes: AttributeMap) {
        this.kind = 10
        this.primary = attributes
    }

    /**
     * Kind 12 pairs the task with its future for cancelFuture; the future is passed through
     * Ensure.notNull before it is stored.
     */
    constructor(value: ScheduledTask, value1: ScheduledFuture<*>) {
        this.kind = 12
        this.primary = value
        Ensure.notNull(value1, "future")
        secondary = value1
    }

    /**
     * Kind 3 is the resolver used by resolveAnnotation, constantValue and matchesConstantValue,
     * which look classes up in the module and record misses in notFoundClasses.
     */
    constructor(module: ModuleModel, notFoundClasses: MissingClasses) {
        this.kind = 3
        primary = module
        secondary = notFoundClasses
    }

    /**
     * Kind 2 keeps the extension protocol and delegates the actual annotation and constant
     * resolution to a nested kind-3 holder built from the same module and missing-class set.
     */
    constructor(module: ModuleModel, notFoundClasses: MissingClasses, protocol: ExtensionProtocol) {
        this.kind = 2
        primary = protocol
        secondary = MultiKindHolder(module, notFoundClasses)
    }

    /**
     * Kind 28 uses the class loader in findKotlinClass; the ResourceLoader starts fresh for each
     * holder.
     */
    constructor(value: ClassLoader) {
        this.kind = 28
        this.primary = value
        secondary = ResourceLoader()
    }

    /**
     * With type 11 the value goes to secondary and StatusCode.DEFAULT to primary. Any other type
     * keeps the value in primary and records the constructing thread in secondary.
     */
    constructor(value: Any?, type: Int) {
        this.kind = type
        when (type) {
            11 -> {
                val status = StatusCode.DEFAULT
                Ensure.notNull(status, "status")
                this.primary = status
                this.secondary = value
            }

            else -> {
                this.primary = value
                this.secondary = Thread.currentThread()
            }
        }
    }

    constructor(secondaryValue: Any?, type: Int, primaryValue: Any?, flag: Boolean) {
        this.kind = type
        this.secondary = secondaryValue
        this.primary = primaryValue
    }

    /**
     * Kind 23 stores the list in primary and the shared NoElements instance in secondary.
     */
    constructor(list: List<*>) {
        this.kind = 23
        this.primary = list
        this.secondary = NoElements.INSTANCE
    }

    /**
     * Kind 17 is the frame logger. The logger is named after the Transport class, and every log
     * method writes at the given level only after isLoggable2 confirms the logger accepts it.
     */
    constructor(level: Level) {
        this.kind = 17
        val logger = Logger.getLogger(Transport::class.java.name)
        Ensure.notNull(level, "level")
        secondary = level
        Ensure.notNull(logger, "logger")
        primary = logger
    }

    /**
     * Kind 21 keeps only the matcher; secondary stays null.
     */
    constructor(matcher: Matcher, input: CharSequence) {
        this.kind = 21
        this.primary = matcher
    }

    companion object {
        // Builds options from the names written as quoted JSON strings.
        @JvmStatic
        fun jsonOptions(vararg names: String): MultiKindHolder {
            try {
                // One entry per name, filled in name order, so index i of the resulting options
                // matches names[i].
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = Buffer()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = Escapes.replacements
                    // Each name is written between quote bytes. After writing, the opening quote
                    // is read back out and discarded, so the stored bytes are the escaped name
                    // followed by the closing quote. For example, if no character of the name id
                    // has a replacement, the stored bytes are id followed by a quote.
                    buffer.writeByte(34)
                    val length = name.length
                    // last marks the start of the current run of characters that need no escaping;
                    // runs are copied whole rather than one character at a time.
                    var last = 0
                    for (i in 0 until length) {
                        val ch = name[i]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Flushes the pending unescaped run before the replacement so the output
                        // keeps the input order; afterwards last moves past the escaped character.
                        if (last < i) {
                            buffer.writeUtf8(name, last, i)
                        }
                        buffer.writeUtf8(replacement)
                        last = i + 1
                    }
                    // Writes whatever tail followed the last escaped character, or the whole name
                    // when nothing needed escaping.
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte(34)
                    buffer.readByte()
                    strings[index] = buffer.readByteString()
                }
                // Builds a kind-16 holder: primary is a copy of the names array, so later changes
                // to the caller's array do not affect it, and secondary is the Options built from
                // the byte strings.
                @Suppress("UNCHECKED_CAST")
                return MultiKindHolder(16, names.clone(), Options.of(*(strings as Array<ByteString>)))
            } catch (e: IOException) {
                // Any IOException from the buffer operations is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun hexPreview(buffer: Buffer): String {
            // Buffers of up to 64 bytes are shown in full hex. Larger ones show only the first 64
            // bytes plus "...": a 100-byte buffer gives 128 hex digits followed by "...".
            return if (buffer.size <= 64L) buffer.snapshot().hex()
            else buffer.snapshot(Math.min(buffer.size, 64L).toInt()).hex() + "..."
        }

        @JvmStatic
        fun attributesOf(list: List<Any?>): TypeAttributeSet {
            // An empty list maps to the shared EMPTY set instead of allocating a new one.
            return if (list.isEmpty()) TypeAttributeSet.EMPTY else TypeAttributeSet(list)
        }
    }

    /**
     * Grouped-list lookup on a kind-29 holder. It finds or creates the entry for key, or calls
     * offer on key when an entry already exists. It then unlinks the entry and reinserts it
     * directly after the head, so recently requested groups sit at the front. It removes and
     * returns the last value in the group, or returns null when the group is empty, but the entry
     * itself stays in the list.
     */
    fun popEntry(key: PooledKey): Any? {
        var entry = (secondary as HashMap<Any?, GroupEntry?>)[key]
        if (entry == null) {
            entry = GroupEntry(key)
            (secondary as HashMap<Any?, GroupEntry?>)[key] = entry
        } else {
            key.offer()
        }
        // These two lines unlink the entry by joining its neighbours; the four lines after them
        // splice it in between the head and the head's old next.
        val past = entry.prev
        past.next = entry.next
        entry.next.prev = past
        entry.prev = primary as GroupEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val s: Int = values?.size ?: 0
        return if (s > 0) entry.values!!.removeAt(s - 1) else null
    }

    fun getItemCount(): Int {
        // الحصول على الـ adapter من ViewPager2
        val adapter = (secondary as ViewPager2).adapter
        // With no adapter attached, the count is 0.
        return if (adapter != null) {
            adapter.itemCount
        } else {
            // إذا لم يكن هناك adapter، نُعيد 0
            0
        }
    }

    /**
     * Kind-default holder: gives each qualified class name a stable id from the shared counter.
     * The first name seen gets 0, the next new name 1, and so on, and repeated lookups return the
     * cached id. A null qualified name throws at the !! operator.
     */
    fun getCachedId(kClass: ClassRef): Int {
        val cache = primary as ConcurrentHashMap<String, Int>
        val className = kClass.qualifiedName()!! // استخراج اسم الفئة
        val getId: (String) -> Int = { (secondary as AtomicInteger).getAndIncrement() } // دالة الحصول على المعرف

        val cached = cache[className]
        // The lock is taken only on a cache miss. The re-check inside it means two threads missing
        // at once draw only one counter value for the class, so no id is spent twice for the same
        // name.
        return if (cached == null) {
            synchronized(cache) {
                var number = cache[className]
                if (number == null) {
                    // إذا لم يكن الكائن موجوداً في الذاكرة المؤقتة، قم بإضافته
                    val computed = getId(className)
                    cache.putIfAbsent(className, computed)
                    number = computed
                }
                number
            }
        } else {
            cached
        }
    }

    /**
     * Returns secondary, which is the ValueTarget in kind 18, without reading values.
     */
    fun getValue(values: ValueSet): Any? {
        return secondary
    }

    /**
     * Kind 18: copies all seven settings into the shared ValueSet in primary, then returns the
     * target held in secondary.
     */
    fun configure(start: Float, min: Float, data: Any?, differenceMinimum: Any?, vl: Float, max: Float, step: Float): Any? {
        val values = primary as ValueSet
        values.start = start
        values.min = min
        values.data = data
        values.differenceMinimum = differenceMinimum
        values.value = vl
        values.max = max
        values.step = step
        return getValue(values)
    }

    /**
     * Replaces every existing header with this name, matched case-insensitively, with one
     * name/value pair appended at the end. Names must be non-empty, and names and values may only
     * contain characters 0x20 to 0x7E, so a tab or any non-ASCII character throws
     * IllegalArgumentException that reports the hex code and position. Values are checked before
     * they are trimmed.
     */
    fun addHeader(name: String, value: String?) {
        val headers = secondary as HeaderList

        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }

        for (i in 0 until name.length) {
            val c = name[i]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                )
            }
        }

        if (value == null) {
            throw IllegalArgumentException("value == null")
        }

        var i = 0
        while (i < value.length) {
            val c = value[i]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", c.code, i, value)
                )
            }

            i++
        }

        // namesAndValues alternates names and values, so only even indexes are compared. After a
        // pair is removed, the index steps back by two so the next += 2 re-examines the same slot.
        // For example, [Accept, a, HOST, h] plus host=x becomes [Accept, a, host, x].
        var nameIndex = 0
        while (nameIndex < headers.namesAndValues.size) {
            if (name.equals(headers.namesAndValues[nameIndex] as String, ignoreCase = true)) {
                headers.namesAndValues.removeAt(nameIndex)
                headers.namesAndValues.removeAt(nameIndex)
                nameIndex -= 2
            }

            nameIndex += 2
        }

        headers.namesAndValues.add(name)
        headers.namesAndValues.add(value.trim())
    }

    /**
     * Checked first by each log method, so message strings and hex dumps are built only when the
     * logger accepts the level.
     */
    fun isLoggable2(): Boolean {
        return (primary as Logger).isLoggable(secondary as Level)
    }

    fun logData(direction: Int, streamId: Int, buffer: Buffer, byteCount: Int, endStream: Boolean) {
        if (isLoggable2()) {
            // Each message starts with whatever a_2.s returns for the direction value, then the
            // frame name and its fields; the payload is shown through hexPreview, so at most 64
            // bytes appear.
            val message = com.google.android.gms.common.internal.a_2.s(direction) + " DATA: streamId=" + streamId +
                    " endStream=" + endStream +
                    " length=" + byteCount +
                    " bytes=" + hexPreview(buffer)
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logGoAway(direction: Int, lastGoodStreamId: Int, error: ErrorCode, debugData: ByteString) {
        if (isLoggable2()) {
            val message = com.google.android.gms.common.internal.a_2.s(direction) + " GO_AWAY: lastStreamId=" + lastGoodStreamId +
                    " errorCode=" + error +
                    " length=" + debugData.size +
                    " bytes=" + hexPreview(Buffer().write(debugData))
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logPing(direction: Int, payload: Long) {
        if (isLoggable2()) {
            val message = com.google.android.gms.common.internal.a_2.s(direction) + " PING: ack=false bytes=" + payload
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logRstStream(direction: Int, streamId: Int, error: ErrorCode) {
        if (isLoggable2()) {
            val message = com.google.android.gms.common.internal.a_2.s(direction) + " RST_STREAM: streamId=" + streamId +
                    " errorCode=" + error
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logSettings(direction: Int, settings: SettingsTable) {
        if (isLoggable2()) {
            val builder = StringBuilder().append(com.google.android.gms.common.internal.a_2.s(direction))
                .append(" SETTINGS: ack=false settings=")
            // EnumMap prints entries in Setting declaration order. Only settings that
            // settings.isSet reports as present are included, and each value is read from the
            // values IntArray at the setting's id.
            val map = EnumMap<Setting, Int>(Setting::class.java)
            for (setting in Setting.values()) {
                if (settings.isSet(setting.id)) {
                    map[setting] = (settings.values as IntArray)[setting.id]
                }
            }
            val message = builder.append(map.toString()).toString()
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logWindowUpdate(direction: Int, streamId: Int, windowSizeIncrement: Long) {
        if (isLoggable2()) {
            val message = com.google.android.gms.common.internal.a_2.s(direction) + " WINDOW_UPDATE: streamId=" + streamId +
                    " windowSizeIncrement=" + windowSizeIncrement
            (primary as Logger).log(secondary as Level, message)
        }
    }

    /**
     * Grouped-list insert on a kind-29 holder. A new key's entry is linked directly before the
     * head, which is the back of the list, and recorded in the map; an existing key instead gets
     * offer called on it. The value is then appended to the entry's list, which is created on
     * first use.
     */
    fun putEntry(key: PooledKey, value: Any?) {
        var entry = (secondary as HashMap<Any?, GroupEntry?>)[key]
        if (entry == null) {
            entry = GroupEntry(key)
            // Points the new entry at itself before splicing; the next four lines then place it
            // between the head's old previous entry and the head.
            entry.next = entry
            entry.prev = entry
            val head = primary as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            (secondary as HashMap<Any?, GroupEntry?>)[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values!!.add(value)
    }

    /**
     * Walks back from the tail and returns the last value of the first group that still has a
     * non-null value. Each group passed over is unlinked, dropped from the map and has offer
     * called on its key. Returns null once the walk reaches the head again, meaning every group
     * was empty.
     */
    fun pollNextEntry(): Any? {
        var entry = (primary as GroupEntry).prev
        while (entry != primary) {
            var value: Any? = null
            val size = entry.values?.size ?: 0
            if (size > 0) value = entry.values!!.removeAt(size - 1)
            if (value != null) return value
            entry.prev.next = entry.next
            entry.next.prev = entry.prev
            val key = entry.key
            (secondary as HashMap<Any?, GroupEntry?>).remove(key)
            (key as PooledKey).offer()
            // Moving to entry.prev still works after the unlink, because the unlinked entry keeps
            // its own prev pointer.
            entry = entry.prev
        }

        return null
    }

    /**
     * Turns a serialized argument value into a constant, choosing the class by the value's type
     * tag and the unsigned flag. Integer kinds narrow the stored long: a BYTE with intValue 300
     * becomes toInt 300 and then toByte 44. BOOLEAN is true for any non-zero value. Tags with no
     * branch throw IllegalStateException naming both the actual and the expected type.
     */
    fun constantValue(expectedType: TypeModel, value: ArgumentValue, nameResolver: NameTable): Constant {
        val isUnsigned = FlagSet.IS_UNSIGNED.get(value.flags)
        return when (value.type) {
            ProtoValueType.BYTE -> {
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedConstant(byteValue) else ByteConstant(byteValue)
            }
            ProtoValueType.CHAR -> CharConstant(value.intValue.toInt().toChar())
            ProtoValueType.SHORT -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedConstant(shortValue) else ShortConstant(shortValue)
            }
            ProtoValueType.INT -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) UnsignedConstant(intValue) else IntConstant(intValue)
            }
            ProtoValueType.LONG -> {
                if (isUnsigned) UnsignedConstant(value.intValue) else LongConstant(value.intValue)
            }
            ProtoValueType.FLOAT -> PrimitiveConstant(value.floatValue)
            ProtoValueType.DOUBLE -> PrimitiveConstant(value.doubleValue)
            ProtoValueType.BOOLEAN -> PrimitiveConstant(value.intValue != 0L)
            ProtoValueType.STRING -> StringConstant(nameResolver.getString(value.stringValue))
            ProtoValueType.CLASS -> ClassConstant(
                com.bumptech.glide.c_2.C(nameResolver, value.classId),
                value.arrayDimensionCount
            )
            ProtoValueType.ENUM -> {
                val classId = com.bumptech.glide.c_2.C(nameResolver, value.classId)
                val enumEntryName = com.bumptech.glide.c_2.K(nameResolver, value.enumValueId)
                EnumConstant(classId, enumEntryName)
            }
            ProtoValueType.ANNOTATION -> {
                val annotation = value.annotation
                AnnotationConstant(resolveAnnotation(annotation, nameResolver) as Any)
            }
            // Kind-3 only. Each element is converted recursively with the module's any type as its
            // expected type, while the array as a whole carries the caller's expectedType;
            // matchesConstantValue checks element types later.
            ProtoValueType.ARRAY -> {
                val elements = value.arrayElements as Iterable<ArgumentValue>

                val size = CollectionSizes.sizeOrDefault(elements)
                val valueList = ArrayList<Constant>(size)

                for (element in elements) {
                    val type = (primary as ModuleModel).builtIns().anyType()
                    valueList.add(constantValue(type, element, nameResolver))
                }
                TypedArrayConstant(valueList, expectedType)
            }
            else -> throw IllegalStateException(
                "Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
            )
        }
    }

    /**
     * Kind 10: collects pending changes in an identity map, created with capacity 1 on first use.
     * Keys are compared by reference, and a later put for the same key overwrites the earlier
     * value.
     */
    fun putIdentityEntry(key: AttributeKey, o: Any?) {
        if (secondary == null) {
            secondary = IdentityHashMap<AttributeKey?, Any?>(1)
        }
        (secondary as IdentityHashMap<AttributeKey?, Any?>)[key] = o
    }

    /**
     * Merges the pending map over the base map and publishes the result as the new primary. Base
     * entries are copied only for keys not already pending, so pending values win: base {a=1, b=2}
     * with pending {b=3} gives {a=1, b=3}. The pending map is then cleared, so repeated calls
     * return the same map until another put.
     */
    fun buildMap(): AttributeMap {
        if (secondary != null) {
            for (entry in (primary as AttributeMap).data.entries) {
                if (!(secondary as IdentityHashMap<Any?, Any?>).containsKey(entry.key)) {
                    (secondary as IdentityHashMap<Any?, Any?>)[entry.key as AttributeKey] = entry.value
                }
            }
            primary = AttributeMap(secondary as IdentityHashMap<Any?, Any?>)
            secondary = null
        }
        return primary as AttributeMap
    }

    /**
     * Marks the task cancelled before cancelling the future; false means a run already in progress
     * is not interrupted.
     */
    fun cancelFuture() {
        (primary as ScheduledTask).cancelled = true
        (secondary as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Requests new insets on the sub-decor view before delegating menu creation to the wrapped
     * callback in primary.
     */
    override fun onCreateMenu(i0: ActionModeHandle, menu: Menu): Boolean {
        val decorView = (secondary as CompatDelegate).subDecor
        InsetsHelper.requestApplyInsets(decorView)

        return (primary as ActionModeCallback).onCreateMenu(i0, menu)
    }

    /**
     * Kind 3: resolves the annotation's class through the module, recording misses in the
     * missing-class set. Arguments are read only when the proto has any, the class is not an error
     * type, DescriptorChecks.isKind passes with 5, and the class has exactly one constructor. In
     * every other case the model has an empty argument map.
     */
    fun resolveAnnotation(proto: AnnotationProto, nameResolver: NameTable): AnnotationModel {
        val classId = com.bumptech.glide.c_2.C(nameResolver, proto.id)
        val module = primary as ModuleModel
        val annotationClass = Lookups.findClass(module, classId, secondary as MissingClasses)
        var annotationArguments: Map<*, *> = NoEntries.INSTANCE
        if (proto.arguments.size != 0 && !ErrorTypes.isError(annotationClass) &&
            DescriptorChecks.isKind(annotationClass, 5)
        ) {
            val options = annotationClass.constructors()
            val constructor = ListHelpers.singleOrNull(options as Iterable<*>) as ConstructorModel?
            if (constructor != null) {
                val parameters = (constructor as FunctionModel).valueParameters() as Iterable<*>
                val capacity = MapHelpers.mapCapacity(CollectionSizes.sizeOrDefault(parameters))
                // The capacity is never below 16; parameters are keyed by name so each argument
                // can be matched to its parameter.
                val data = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
                for (parameter in parameters) {
                    data[(parameter as NamedModel).name] = parameter
                }
                val anArgumentName = ArrayList<Any?>()
                for (argument in proto.arguments as Iterable<ArgumentProto>) {
                    val parameter = data[com.bumptech.glide.c_2.K(nameResolver, argument.nameId)] as ParameterModel?
                    var value: Any? = null
                    // Arguments whose name matches no parameter are dropped. Matched ones always
                    // produce a name/value pair; a value whose type fails matchesConstantValue is
                    // replaced by an ErrorConstant describing the mismatch.
                    if (parameter != null) {
                        val key = com.bumptech.glide.c_2.K(nameResolver, argument.nameId)
                        val type = (parameter as VariableModel).type()
                        val costantValue = argument.value
                        val constant = constantValue(type, costantValue, nameResolver)
                        if (matchesConstantValue(constant, type, costantValue)) {
                            value = constant
                        }
                        if (value == null) {
                            value = ErrorConstant(
                                "Unexpected argument value: actual type " + costantValue.type + " != expected type " + type
                            )
                        }
                        value = Couple(key, value)
                    }
                    if (value != null) {
                        anArgumentName.add(value)
                    }
                }
                annotationArguments = MapHelpers.toMap(anArgumentName)
            }
        }

        return AnnotationModel(annotationClass.defaultType(), annotationArguments, SourceElements.NONE)
    }

    /**
     * Lets the wrapped callback react first, then cancels a pending popup show and fades the
     * action mode view to fully transparent, cancelling any fade already running. Only after that
     * are the delegate's action mode cleared, insets re-requested and afterActionModeDestroyed
     * called.
     */
    override fun onMenuClosed(i0: ActionModeHandle) {
        (primary as ActionModeCallback).onMenuClosed(i0)
        val delegate = secondary as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.hostWindow.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        if (delegate.actionModeView != null) {
            val previous = delegate.fadeAnimator
            previous?.cancel()
            val animator = ViewHelpers.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimator = animator
            animator.setListener(ModeListener(this, 2))
        }
        delegate.actionMode = null
        InsetsHelper.requestApplyInsets(delegate.subDecor)
        delegate.afterActionModeDestroyed()
    }

    override fun onMenuItemSelected(i0: ActionModeHandle, item: MenuModel): Boolean {
        return (primary as ActionModeCallback).onMenuItemSelected(i0, item)
    }

    override fun onMenuItemClicked(i0: ActionModeHandle, item: MenuItem): Boolean {
        val callback = (primary as ActionModeCallback).onMenuItemClicked(i0, item)
        return callback
    }

    /**
     * Checks that a deserialized constant fits the expected type. Plain values compare their type
     * in the module with expectedType. Arrays are compared element by element against the element
     * type of expectedType, stopping at the first mismatch, and an empty array matches. A CLASS
     * value matches when the expected classifier is not a ClassModel or is the class named
     * FqNames.kClass.
     */
    fun matchesConstantValue(constant: Constant, expectedType: TypeModel, proto: ArgumentValue): Boolean {
        val matches = true
        val type = proto.type
        if (type != ProtoValueType.CLASS) {
            val module = primary as ModuleModel
            if (type != ProtoValueType.ARRAY) {
                return constant.type(module) == expectedType
            }
            if (constant is ArrayConstant) {
                // An array whose constant is not an ArrayConstant, or whose element count differs
                // from the proto's, falls through to the IllegalStateException below instead of
                // returning false.
                if ((constant.content as List<*>).size == proto.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(expectedType)
                    val elements = constant.content as Collection<*>
                    val range: IntSteps = IntSpan(0, elements.size - 1, 1)
                    if (range is Collection<*> && range.isEmpty()) {
                        return matches
                    }
                    val iterator = range.iterator()
                    var element: Constant
                    var elementProto: ArgumentValue
                    // Each pass takes the next index and checks that pair recursively. The loop
                    // continues while elements match and returns true once indexes run out; the
                    // first mismatch ends the loop and leads to false.
                    do {
                        if (!iterator.more) {
                            return matches
                        }
                        val index = iterator.nextInt()
                        element = (constant.content as List<*>)[index] as Constant
                        elementProto = proto.arrayElements[index] as ArgumentValue
                    } while (matchesConstantValue(element, elementType, elementProto))
                    return false
                }
            }
            throw IllegalStateException(
                "Deserialized ArrayValue should have the same number of elements as the original array value: " + constant
            )
        }
        val classifier = expectedType.typeConstructor().descriptor()
        val classModel = if (classifier is ClassModel) classifier else null
        if (classModel == null) {
            return matches
        }
        if (BuiltInChecks.isSameClass(classModel, FqNames.kClass)) {
            return matches
        }
        return false
    }

    /**
     * Kind 28: builds the binary class name by turning nested-class dots into '$' and prefixing
     * the package unless it is the root package. For example, package a.b with Outer.Inner gives
     * a.b.Outer$Inner. Returns null when the class cannot be loaded or no reader can be made for
     * it.
     */
    fun findKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: FormatVersion): ClassResult? {
        val relativeName = TextOps.replace(classId.relativeClassName().asString(), '.', '$')
        val className = if (!classId.packageName().isRoot()) "" + classId.packageName() + "." + relativeName else relativeName
        val loadedClass = Lookups.tryLoadClass(primary as ClassLoader, className)
        if (loadedClass != null) {
            val binaryClass = ClassReaders.create(loadedClass)
            if (binaryClass != null) {
                return ClassResult(binaryClass, 12)
            }
        }
        return null
    }

    /**
     * Kind 22: looks up a backend factory by name. On the first call it reads the metadata of the
     * TransportBackendDiscovery service and caches a name-to-class map in secondary. Any failure
     * caches an empty map, so metadata is never read again for this holder. An unknown name
     * returns null.
     */
    fun backendFactory(name: String): CctBackendFactory? {
        if (secondary == null) {
            val context = primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys starting with "backend:" count. Each
                    // comma-separated, trimmed, non-empty name maps to the key minus its
                    // 8-character prefix: key backend:p.Q with value "a, b" gives a -> p.Q and b
                    // -> p.Q.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backend = part.trim()
                            if (backend.isNotEmpty()) {
                                backends[backend] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        val className = (secondary as Map<String, String>)[name] ?: return null
        var error: ReflectiveOperationException? = null
        var message: String? = null
        // The class is loaded, checked as a CctBackendFactory subtype and built through its
        // no-argument constructor. Access and instantiation errors log and return at once; the
        // other caught errors are logged with their recorded message after the try. Every caught
        // failure returns null.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            error = e
            message = "Class $className is not found."
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            return null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            return null
        } catch (e: NoSuchMethodException) {
            error = e
            message = "Could not instantiate $className"
        } catch (e: InvocationTargetException) {
            error = e
            message = "Could not instantiate $className"
        }
        Log.w("BackendRegistry", message, error)
        return null
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 7 compares equal to itself, to another kind-7 holder or to an ObjectPair holding
            // equal values in both slots, with null equal only to null.
            7 -> {
                // Both slots are compared with ==, which treats null as equal only to null.
                var result = other === this || other is MultiKindHolder && other.kind == 7 &&
                        other.primary == primary && other.secondary == secondary
                if (other is ObjectPair) {
                    val first = other.first
                    if (first === primary || first != null && first == primary) {
                        val second = other.second
                        if (second === secondary || second != null && second == secondary) {
                            result = true
                        }
                    }
                }
                result
            }
            else -> super.equals(other)
        }
    }

    /**
     * Kind 10: the base map is never changed in place. When it holds the key, a copy without that
     * key becomes the new primary. Any pending entry for the key is removed as well, so a later
     * buildMap cannot bring it back.
     */
    fun removeEntry(key: AttributeKey) {
        if ((primary as AttributeMap).data.containsKey(key)) {
            val b = IdentityHashMap((primary as AttributeMap).data)
            b.remove(key)
            primary = AttributeMap(b)
        }
        val pending = secondary as IdentityHashMap<Any?, Any?>?
        if (pending != null) {
            pending.remove(key)
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            0 -> "Bounds{lower=" + primary + " upper=" + secondary + "}"
            7 -> {
                val result: StringBuilder = StringBuilder("Pair{").append(primary).append(" ")
                Outlined.appendThenClose(secondary, "}", result)
            }
            20 -> "Request{url=" + primary + "}"
            // Lists groups from the front as {key:count}, for example GroupedLinkedMap( {k1:2},
            // {k2:0} ). When at least one group is printed, the trailing ", " is deleted.
            29 -> {
                val temp = StringBuilder("GroupedLinkedMap( ")
                val head = primary as GroupEntry
                var current = head.next
                var bl = false
                while (current != head) {
                    temp.append('{').append(current.key).append(':').append(current.values?.size ?: 0).append("}, ")
                    current = current.next
                    bl = true
                }
                if (bl) {
                    temp.delete(temp.length - 2, temp.length)
                }
                temp.append(" )").toString()
            }
            else -> super.toString()
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Null slots count as 0, so a kind-7 holder with both slots null hashes to 0, and two
            // slots with the same hash also give 0.
            7 -> (primary?.hashCode() ?: 0) xor (secondary?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    /**
     * Null until applySpan has added at least one span.
     */
    override fun getResult(): Any? {
        return primary as EmojiSpannable?
    }

    /**
     * Returns true without adding a span when bit 4 of the glyph flags is set. Otherwise, on the
     * first span it wraps the text, reusing it if it is already Spannable and copying it into a
     * SpannableString if not. Later spans go on the same EmojiSpannable, created on the first
     * call.
     */
    override fun applySpan(p: CharSequence, start: Int, end: Int, spanInfo: GlyphInfo): Boolean {
        if (spanInfo.flags and 4 > 0) return true
        if (primary == null) {
            val spannable =
                if (p is Spannable) p
                else SpannableString(p)
            primary = EmojiSpannable(spannable)
        }
        val span = GlyphSpan(spanInfo)
        (primary as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Acts only if the job's current load data is this request, compared by identity, so results
     * from a replaced request are ignored. Non-null data that the disk cache strategy accepts for
     * the value from p.fetcher.d() is stored on the job, and the job is rescheduled. Otherwise the
     * data, including null, goes straight to onDataFetcherReady.
     */
    override fun m(p0: Any?) {
        val f2 = secondary as SourceFetchJob
        val p = primary as LoadRequest
        if (f2.loadData != null && f2.loadData === p) {
            val strategy = (secondary as SourceFetchJob).helper.diskCacheStrategy
            if (p0 != null && strategy.isDataCacheable(p.fetcher.d())) {
                (secondary as SourceFetchJob).dataToCache = p0
                (secondary as SourceFetchJob).callback.reschedule()
            } else {
                val callback = (secondary as SourceFetchJob).callback
                callback.onDataFetcherReady(p.sourceKey, p0, p.fetcher, p.fetcher.d(), (secondary as SourceFetchJob).originalKey)
            }
        }
    }

    /**
     * Reports the failure only when this request is still the job's current load data; failures
     * from replaced requests are ignored.
     */
    override fun c(arg0: Exception) {
        val f2 = secondary as SourceFetchJob
        val p = primary as LoadRequest
        if (f2.loadData != null && f2.loadData === p) {
            val callback = (secondary as SourceFetchJob).callback
            callback.onDataFetcherFailed(
                (secondary as SourceFetchJob).originalKey,
                arg0,
                p.fetcher,
                p.fetcher.d()
            )
        }
    }

    /**
     * Kind 2: a missing extension list becomes empty, and each annotation is resolved by the
     * nested kind-3 holder with the container's name table. The other load methods below follow
     * the same pattern with different extensions.
     */
    override fun loadPropertyAnnotations(container: Container, proto: EnumEntryProto): List<Any?> {
        val list = proto.getExtension((primary as ExtensionProtocol).enumEntryAnnotation) as List<*>?
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return result
    }

    override fun loadReceiverAnnotations(container: Container, callableProto: Message, kind: Int): List<Any?> {
        var list: List<*>? = null
        val protocol = primary as ExtensionProtocol
        val extension: Extension?
        if (callableProto is FunctionProto) {
            extension = protocol.functionReceiverAnnotation
            if (extension != null) {
                val message: ExtendableMessage = callableProto
                list = message.getExtension(extension) as List<*>?
            }
        } else {
            if (callableProto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $callableProto")
            }
            // Property protos are accepted only when IntEnums.ordinal(kind) is 1, 2 or 3; anything
            // else throws, and the message names the raw kind.
            val variant = IntEnums.ordinal(kind)
            if (variant != 1 && variant != 2 && variant != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                            if (kind != 1) {
                                if (kind != 2) {
                                    if (kind != 3) {
                                        if (kind != 4) "null" else "PROPERTY_SETTER"
                                    } else "PROPERTY_GETTER"
                                } else "PROPERTY"
                            } else "FUNCTION"
                )
            }
            extension = protocol.propertyReceiverAnnotation
            // A null extension on the protocol leaves the list null, which yields an empty result.
            if (extension != null) {
                val message: ExtendableMessage = callableProto
                list = message.getExtension(extension) as List<*>?
            }
        }
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return result
    }

    override fun loadDelegateAnnotations(container: Container, proto: PropertyProto): List<Any?> {
        val e = (primary as ExtensionProtocol).backingFieldAnnotation
        val list = if (e != null) proto.getExtension(e) as List<*>? else null
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return result
    }

    override fun loadDelegatedFieldAnnotations(container: Container, proto: PropertyProto): List<Any?> {
        val e = (primary as ExtensionProtocol).delegatedFieldAnnotation
        val list = if (e != null) proto.getExtension(e) as List<*>? else null
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return result
    }

    override fun loadContainerAnnotations(container: ClassContainer): ArrayList<Any?> {
        val e = (primary as ExtensionProtocol).classAnnotation
        val c1 = container.classProto.getExtension(e) as List<*>?
        val elements = (c1 ?: NoItems.INSTANCE) as Iterable<AnnotationProto>

        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(elements))
        for (annotation in elements) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return result
    }

    override fun loadCallableAnnotations(container: Container, callableProto: Message, kind: Int): List<Any?> {
        val protocol = primary as ExtensionProtocol
        val message: ExtendableMessage
        val e: Extension?
        if (callableProto is ConstructorProto) {
            message = callableProto
            e = protocol.constructorAnnotation
        } else if (callableProto is FunctionProto) {
            message = callableProto
            e = protocol.functionAnnotation
        } else {
            if (callableProto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $callableProto")
            }
            // For property protos, ordinal 1 reads the property annotation extension, 2 the getter
            // extension and 3 the setter extension; any other ordinal throws.
            val variant = IntEnums.ordinal(kind)
            if (variant != 1) {
                if (variant != 2) {
                    if (variant != 3) {
                        throw IllegalStateException("Unsupported callable kind with property proto")
                    }
                    message = callableProto
                    e = protocol.setterAnnotation
                } else {
                    message = callableProto
                    e = protocol.getterAnnotation
                }
            } else {
                message = callableProto
                e = protocol.propertyAnnotation
            }
        }
        val list = message.getExtension(e) as List<*>?
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val fin = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            fin.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return fin
    }

    override fun loadValueParameterAnnotations(
        container: Container,
        callableProto: Message,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any?> {
        val parameters = (primary as ExtensionProtocol).parameterAnnotation
        val t1 = proto.getExtension(parameters) as List<*>?
        val elements = (t1 ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val shortAnnotation = ArrayList<Any?>(CollectionSizes.sizeOrDefault(elements))
        for (annotation in elements) {
            shortAnnotation.add((secondary as MultiKindHolder).resolveAnnotation(annotation, container.nameResolver))
        }
        return shortAnnotation
    }

    override fun loadPropertyConstant(
        container: Container,
        property: PropertyProto,
        expectedType: TypeModel
    ): Any? {
        val compileTimeValue = (primary as ExtensionProtocol).compileTimeValue
        // A property with no compile-time value returns null; otherwise the nested kind-3 holder
        // converts the value found through c_2.I against the expected type.
        val shortValue = com.bumptech.glide.c_2.I(property, compileTimeValue) as ArgumentValue?

        return if (shortValue == null) null
        else (secondary as MultiKindHolder).constantValue(expectedType, shortValue, container.nameResolver)
    }

    /**
     * Always null, whatever the property.
     */
    override fun loadDefaultValue(container: Container, proto: PropertyProto, expectedType: TypeModel): Any? {
        return null
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameTable): ArrayList<Any?> {
        val list = proto.getExtension((primary as ExtensionProtocol).typeParameterAnnotation) as List<*>?
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, nameResolver))
        }
        return result
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameTable): ArrayList<Any?> {
        val list = proto.getExtension((primary as ExtensionProtocol).typeAnnotation) as List<*>?
        val annotations = (list ?: NoItems.INSTANCE) as Iterable<AnnotationProto>
        val result = ArrayList<Any?>(CollectionSizes.sizeOrDefault(annotations))
        for (annotation in annotations) {
            result.add((secondary as MultiKindHolder).resolveAnnotation(annotation, nameResolver))
        }
        return result
    }
}
