/*
 * Adapts one stored delegate object to many unrelated callback interfaces, picking the delegate's
 * type through the secondary constructors. Each constructor stores a wrapped value together with
 * an integer kind. Each method then casts `delegate` to the type it needs. Calling a method that
 * does not match the constructor used therefore fails with a ClassCastException. The `kind` value
 * only changes behaviour in `toString`. The function-copy builder calls are no-ops that return
 * this. The descriptor visitor turns functions and properties into reflection objects and ignores
 * every other descriptor.
 */
package R

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText
import android.widget.TextView
import app.annotations.Annotations
import app.auth.AuthAction
import app.binaryclass.AnnotationArgumentVisitor
import app.binaryclass.ClassAnnotationVisitor
import app.classdata.ClassDataEntry
import app.classdata.ClassDataLookup
import app.content.CategoryDialogBinding
import app.content.HeaderListBuilder
import app.corruption.CorruptionException
import app.corruption.CorruptionHandler
import app.datastore.ChannelHolder
import app.datastore.ChecksumInputBuffer
import app.datastore.DefaultCache
import app.datastore.TransportListener
import app.descriptor.ClassDescriptor
import app.descriptor.ConstructorDescriptor
import app.descriptor.DeclarationDescriptor
import app.descriptor.DescriptorVisibility
import app.descriptor.DescriptorVisitor
import app.descriptor.FunctionCopyBuilder
import app.descriptor.FunctionDescriptor
import app.descriptor.ModuleDescriptor
import app.descriptor.PackageFragmentDescriptor
import app.descriptor.PackageFragmentProvider
import app.descriptor.PackageViewDescriptor
import app.descriptor.PropertyDescriptor
import app.descriptor.TypeAliasDescriptor
import app.descriptorimpl.PropertyGetterDescriptor
import app.descriptorimpl.PropertySetterDescriptor
import app.descriptorimpl.ReceiverParameterDescriptor
import app.descriptorimpl.ValueParameterDescriptor
import app.encoding.BaseEncoder
import app.errors.ReflectionError
import app.fragment.DeserializedFragment
import app.fragmentutil.FragmentProviders
import app.graph.NeighborProvider
import app.inputcontent.InputContentApi25
import app.internal.Function1Callback
import app.jvmnames.JvmAnnotationIds
import app.mapping.ClassResolver
import app.menu.MenuCallback
import app.menu.MenuModel
import app.name.ClassName
import app.name.Name
import app.navigation.ItemSelectionHost
import app.reflect.CallableContainer
import app.reflect.MutableProperty0
import app.reflect.MutableProperty1
import app.reflect.MutableProperty2
import app.reflect.Property0
import app.reflect.Property1
import app.reflect.Property2
import app.reflect.ReflectFunction
import app.rpc.CallMetadata
import app.rpc.CallStatus
import app.rpc.TransportAttributes
import app.script.ScriptDescriptor
import app.source.SourceElement
import app.storage.StorageLock
import app.stream.ClientStream
import app.stream.StreamState
import app.synthetic.SyntheticFunction
import app.text.DialogHelper
import app.textview.TextViewHelper
import app.trace.Tracing
import app.types.KotlinType
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.locks.Lock
import kotlin.jvm.internal.Ref

class TaggedDelegate(var delegate: Any?, val kind: Int) :
    MenuCallback,
    ClassDataLookup,
    NeighborProvider<ClassDescriptor>,
    FunctionCopyBuilder,
    CorruptionHandler<Any?>,
    DescriptorVisitor<Any?, Unit>,
    ClassAnnotationVisitor,
    TransportListener,
    StorageLock {

    override fun filterAttributes(element: TransportAttributes): TransportAttributes = element

    /**
     * Each copy-builder setter ignores its argument and returns this for chaining. The only result
     * comes from `build`, so no chain of setters changes what is built.
     */
    override fun setName(name: Name): FunctionCopyBuilder = this

    override fun setJustForTypeSubstitution(): FunctionCopyBuilder = this

    override fun setReturnType(type: KotlinType): FunctionCopyBuilder = this

    override fun setValueParameters(arguments: List<Any?>): FunctionCopyBuilder = this

    override fun setKind(kind: Int): FunctionCopyBuilder {
        com.google.android.gms.common.internal.a_2.j(kind, "kind")
        return this
    }

    override fun setModality(modality: Int): FunctionCopyBuilder {
        com.google.android.gms.common.internal.a_2.j(modality, "modality")
        return this
    }

    override fun setVisibility(visibility: DescriptorVisibility): FunctionCopyBuilder = this

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): FunctionCopyBuilder = this

    override fun setSignatureChange(): FunctionCopyBuilder = this

    override fun setPreserveSourceElement(): FunctionCopyBuilder = this

    override fun setDropOriginalInContainingParts(): FunctionCopyBuilder = this

    override fun setHiddenToOvercomeSignatureClash(): FunctionCopyBuilder = this

    override fun setHiddenForResolutionEverywhereBesideSupercalls(): FunctionCopyBuilder = this

    override fun setOwner(owner: DeclarationDescriptor): FunctionCopyBuilder = this

    override fun transportReady() {}

    override fun visitEnd() {}

    override fun setCopyOverrides(): FunctionCopyBuilder = this

    override fun onMenuModeChange(menu: MenuModel) {}

    /**
     * Returns true only when a selection listener exists and its `onItemSelected` returns false.
     * With no listener the result is false.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (delegate as ItemSelectionHost).selectionListener
        return listener != null && !listener.onItemSelected(item)
    }

    /**
     * Returns the stored delegate unchanged, cast to SyntheticFunction, no matter which
     * copy-builder setters were called before.
     */
    override fun build(): FunctionDescriptor = delegate as SyntheticFunction

    /**
     * Constructors, getters and setters are all routed to `visitFunction`, so each becomes a
     * ReflectFunction bound to the same container.
     */
    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Unit): Any? = visitFunction(descriptor, data)

    /**
     * Scripts, type aliases, classes, receivers, modules, packages and value parameters produce
     * null, so callers get no reflection object for them.
     */
    override fun visitScript(descriptor: ScriptDescriptor, data: Unit): Any? = null

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Unit): Any? = visitFunction(descriptor, data)

    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Unit): Any? = visitFunction(descriptor, data)

    override fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Unit): Any? = null

    override fun visitClass(descriptor: ClassDescriptor, data: Unit): Any? = null

    override fun visitReceiverParameter(descriptor: ReceiverParameterDescriptor, data: Unit): Any? = null

    override fun visitModule(descriptor: ModuleDescriptor, data: Unit): Any? = null

    override fun visitPackageView(descriptor: PackageViewDescriptor, data: Unit): Any? = null

    override fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Unit): Any? = null

    override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Unit): Any? = null

    /**
     * Locking and unlocking pass straight through to the wrapped Lock, so the caller must pair
     * them as with any Lock.
     */
    override fun lock() {
        (delegate as Lock).lock()
    }

    override fun unlock() {
        (delegate as Lock).unlock()
    }

    /**
     * Passes the holder's `delayedTransport` and the flag to the in-use aggregator, so the flag
     * updates that transport's in-use state.
     */
    override fun setAutoFlush(autoFlush: Boolean) {
        val holder = delegate as ChannelHolder
        holder.inUseAggregator.updateObjectInUse(holder.delayedTransport, autoFlush)
    }

    /**
     * The status argument is not used; the call only checks that the holder's shutdown flag is
     * already set.
     */
    override fun assertShutdown(status: CallStatus) {
        val holder = delegate as ChannelHolder
        AuthAction.checkState(holder.shutdown.get(), "Channel must have been shut down")
    }

    /**
     * Requires the holder to be marked shut down first, then sets terminating. It then calls
     * `shutdownResolver(false)`, shuts the subchannels down at once and finally runs
     * `terminateIfDone`, in that order.
     */
    override fun shutdownChannel() {
        val holder = delegate as ChannelHolder
        AuthAction.checkState(holder.shutdown.get(), "Channel must have been shut down")
        holder.terminating = true
        holder.shutdownResolver(false)
        ChannelHolder.shutdownSubchannelsNow(holder)
        ChannelHolder.terminateIfDone(holder)
    }

    /**
     * Hands the corruption exception to the wrapped callback and returns whatever that callback
     * produces.
     */
    override fun invokeProducer(exception: CorruptionException): Any? =
        (delegate as Function1Callback).invoke(exception)

    companion object {
        /** Skips [steps] bytes of the checksummed input, feeding them into its CRC. */
        @JvmStatic
        fun advanceChecksum(targetPosition: TaggedDelegate, steps: Int) {
            // Buffered bytes are consumed first and only the remainder is read from the stream, so
            // the CRC covers the skipped bytes in input order.
            val source = targetPosition.delegate as ChecksumInputBuffer

            var remaining = steps

            val bufferedAvailable = source.bufferLimit - source.bufferPosition
            if (bufferedAvailable > 0) {
                // For example, with 100 bytes buffered and steps = 1000, this takes 100 from the
                // buffer and leaves 900 for the stream loop.
                val toConsume = minOf(bufferedAvailable, remaining)
                source.crc.update(source.buffer, source.bufferPosition, toConsume)
                source.bufferPosition += toConsume
                remaining -= toConsume
            }

            if (remaining > 0) {
                // The stream part is read through a 512-byte scratch array. With 900 bytes
                // remaining this reads 512 and then 388, updating the CRC after each chunk.
                val scratch = ByteArray(512)
                var skipped = 0
                while (skipped < remaining) {
                    val nextChunk = minOf(remaining - skipped, 512)
                    source.stream.readBytes(0, nextChunk, scratch)
                    source.crc.update(scratch, 0, nextChunk)
                    skipped += nextChunk
                }
            }

            // The count grows by the full `steps` whichever source supplied the bytes. With steps
            // = 0 nothing is read and the count is unchanged.
            source.bytesRead += steps
        }
    }

    /**
     * Takes the next byte from the buffer when one is left, otherwise from the stream. Either way
     * the byte is fed into the CRC and counted in `bytesRead`.
     */
    fun readUnsignedByte(): Int {
        val source = delegate as ChecksumInputBuffer
        val limit = source.bufferLimit
        var position = source.bufferPosition
        val value: Int
        if (limit - position > 0) {
            // Masking with 0xff maps the signed byte into 0..255; for example, a stored -1 is
            // returned as 255.
            value = source.buffer[position].toInt() and 0xff
            position++
            source.bufferPosition = position
        } else {
            value = source.stream.readUnsignedByte()
        }
        source.crc.update(value)
        source.bytesRead++
        return value
    }

    /** Little-endian 16-bit value. */
    fun readUnsignedShort(): Int {
        // Kotlin evaluates the left operand first, so the first byte read is the low byte. For
        // example, bytes 0x34 then 0x12 give 0x1234.
        return readUnsignedByte() or (readUnsignedByte() shl 8)
    }

    /**
     * Counts the unread buffered bytes plus the stream's `readableBytes`. For example, 10 left in
     * the buffer and 20 in the stream give 30.
     */
    fun availableBytes(): Int {
        val source = delegate as ChecksumInputBuffer
        return source.bufferLimit - source.bufferPosition + source.stream.readableBytes
    }

    /**
     * Builds the request path from the stream's full method name. When a payload is given, it
     * switches the stream to GET and puts the payload in the query.
     */
    fun writeHeaders(metadata: CallMetadata, payload: ByteArray?) {
        Tracing.startTask()
        try {
            var path = "/" + (delegate as ClientStream).method.fullMethodName
            if (payload != null) {
                (delegate as ClientStream).useGet = true
                // For example, a payload makes the path "/" plus the method name, then "?" and the
                // Base64 text of the payload bytes.
                path = path + "?" + BaseEncoder.base64.encode(payload)
            }
            // The stream state is changed only while holding its lock, so other holders of that
            // lock do not observe a half-applied ready transition.
            synchronized((delegate as ClientStream).state.lock) {
                StreamState.streamReady((delegate as ClientStream).state, metadata, path)
            }
        } catch (e: Throwable) {
            try {
                // fails when no tracing implementation is installed
                Tracing.impl.javaClass
            } catch (e1: Throwable) {
                // A failure raised while touching the tracing implementation is attached to the
                // original error as suppressed, so the original error is the one rethrown.
                e.addSuppressed(e1)
            }
            throw e
        }
        Tracing.impl.javaClass
    }

    /**
     * Sets the shared boolean when the marker annotation is seen. The call returns null, so the
     * annotation's arguments are never visited.
     */
    override fun visitAnnotation(classId: ClassName, source: SourceElement): AnnotationArgumentVisitor? {
        if (classId == JvmAnnotationIds.markerClassId) {
            (delegate as Ref.BooleanRef).element = true
        }
        return null
    }

    /**
     * Every function-like descriptor becomes a ReflectFunction tied to the wrapped
     * CallableContainer.
     */
    override fun visitFunction(descriptor: FunctionDescriptor, data: Unit): Any? {
        return ReflectFunction(delegate as CallableContainer, descriptor)
    }

    override fun visitProperty(descriptor: PropertyDescriptor, data: Unit): Any? {
        // Counts the dispatch and extension receivers, giving 0, 1 or 2. For example, an extension
        // property declared inside a class has both receivers, so it counts 2.
        val receiverCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) +
            (if (descriptor.extensionReceiverParameter != null) 1 else 0)
        // The receiver count picks the arity-specific property class, and `isVar` picks the
        // mutable or read-only family. A var with two receivers becomes MutableProperty2.
        return if (descriptor.isVar) {
            when (receiverCount) {
                0 -> MutableProperty0(delegate as CallableContainer, descriptor)
                1 -> MutableProperty1(delegate as CallableContainer, descriptor)
                2 -> MutableProperty2(delegate as CallableContainer, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        } else {
            when (receiverCount) {
                0 -> Property0(delegate as CallableContainer, descriptor)
                1 -> Property1(delegate as CallableContainer, descriptor)
                2 -> Property2(delegate as CallableContainer, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        }
    }

    /**
     * Resolves each supertype to a class through the wrapped resolver, keeping supertype order.
     * Supertypes that are not classes, or that the resolver cannot resolve, are skipped, so the
     * result may be empty.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val resolver = delegate as ClassResolver
        val superTypes = current.typeConstructor.supertypes
        val result = ArrayList<ClassDescriptor>()
        for (supertypeRef in superTypes) {
            // Uses the original declaration, so substituted or copied class descriptors map back
            // to the class they come from.
            val target = supertypeRef.constructor.declarationDescriptor?.original as? ClassDescriptor ?: continue
            val found = resolver.resolve(target) ?: continue
            result.add(found)
        }
        return result
    }

    /**
     * Looks only at deserialized fragments of the class's package and returns the first non-null
     * lookup result. It returns null when no fragment knows the class.
     */
    override fun findClassData(classId: ClassName): ClassDataEntry? {
        val fqName = classId.packageFqName
        for (member in FragmentProviders.packageFragments(delegate as PackageFragmentProvider, fqName)) {
            if (member !is DeserializedFragment) continue
            return member.classDataLookup.findClassData(classId) ?: continue
        }
        return null
    }

    override fun setDispatchReceiverParameter(container: ReceiverParameterDescriptor): FunctionCopyBuilder {
        return this
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 28 is rendered as name/value lines; every other kind uses the default
            // Object string.
            28 -> formatParamsToString()
            else -> super.toString()
        }
    }

    /** Renders the name/value pairs as "name: value" lines. */
    private fun formatParamsToString(): String {
        val template = delegate as Array<String?>
        val builder = StringBuilder()
        var pair = 0
        // Pairs are read as even/odd indices, so an odd trailing element is dropped. For example,
        // ["a","1","b","2"] renders as "a: 1\nb: 2\n".
        while (pair < template.size / 2) {
            val keyIndex = pair * 2
            builder.append(if (keyIndex in template.indices) template[keyIndex] else null)
            builder.append(": ")
            val valueIndex = keyIndex + 1
            builder.append(if (valueIndex in template.indices) template[valueIndex] else null)
            builder.append("\n")
            pair++
        }
        return builder.toString()
    }

    /**
     * The delegate is the shared DefaultCache instance only for kind 22; any other kind stores
     * null, so methods that cast the delegate cannot be used.
     */
    constructor(kind: Int) : this(if (kind == 22) DefaultCache.instance else null, kind)

    constructor(d: View?) : this(
        if (Build.VERSION.SDK_INT >= 30) ProfileEditFragment(d, 29).also { it.view = d }
        else DialogHelper(d, 29),
        0
    )

    constructor(n: WindowInsetsController) : this(ProfileEditFragment(null, 29).also { it.controller = n }, 0)

    constructor(editText: EditText) : this(
        EditTextHelper(editText.also { com.bumptech.glide.c_2.g(it, "editText cannot be null") }),
        25
    )

    constructor(iv: TextView) : this(
        TextViewHelper(iv.also { com.bumptech.glide.c_2.g(it, "textView cannot be null") }),
        26
    )

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        when {
            // API 25 and above wraps the content in InputContentApi25; older versions use
            // CategoryDialogBinding with the same Uris and description.
            Build.VERSION.SDK_INT >= 25 -> InputContentApi25(
                contentUri,
                description,
                linkUri
            )

            else -> CategoryDialogBinding(contentUri, 16, description, linkUri)
        },
        4
    )

    constructor(produceNewData: Function1Callback) : this(produceNewData, 12)

    /**
     * Stores an unmodifiable view over a new HashMap copy, so later changes to the builder's map
     * are not seen here.
     */
    constructor(builder: com.bumptech.glide.f_2) : this(Collections.unmodifiableMap(HashMap(builder.a)), 13)

    constructor(container: CallableContainer) : this(container, 16)

    constructor(lock: Lock) : this(lock, 9)

    /**
     * The entries are copied into an array, and kind 28 makes `toString` render them as pairs.
     */
    constructor(f: HeaderListBuilder) : this(f.entries.toTypedArray(), 28)
}
