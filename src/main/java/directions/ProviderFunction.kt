/*
 * Wraps a no-argument producer and processes its result according to switchId each time it is
 * invoked. Most kinds only cast the result to ViewModelStoreOwner. Kind 9 unwraps a KotlinType
 * that is a WrappedType. Kind 11 accepts a File only if its extension is preferences_pb. Nothing
 * is cached, so the producer runs again on every call.
 */
package directions

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.jvm.internal.impl.types.KotlinType as Element
import kotlin.reflect.jvm.internal.impl.types.WrappedType as WrappedElement
import java.io.File

// One class for several producers; switchId picks which one this instance is.
class ProviderFunction : () -> Any? {

    /**
     * Called afresh on each invoke, so side effects or new objects from the producer repeat per
     * call.
     */
    val producer: () -> Any?
    val switchId: Int

    constructor(producer: () -> Any?, switchId: Int) {
        this.producer = producer
        this.switchId = switchId
    }
    /**
     * A failed cast throws ClassCastException; for example, with switchId 3 a producer that
     * returns a String fails at the cast instead of returning.
     */
    override fun invoke(): Any? {
        when (this.switchId) {
            0 -> {
                return this.producer.invoke() as ViewModelStoreOwner
            }
            1 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            2 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            3 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            4 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            5 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            6 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            7 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            8 -> {
                return producer.invoke() as ViewModelStoreOwner
            }
            9 -> {
                // A WrappedType is replaced by the result of unwrap(), and any other KotlinType is
                // returned unchanged.
                var obj: Any? = producer.invoke() as Element
                if (obj is WrappedElement)
                    obj = obj.unwrap()
                return obj
            }
            10 -> {
                TODO("kind 10 waits verbatim in ProviderFunctionUnreached.kt")
            }
            11 -> {
                // For example, "settings.preferences_pb" is returned as is, while "settings.pb"
                // fails the check below and throws IllegalStateException.
                val preferencesFile = (producer.invoke()) as File
                // Preferences files must carry the preferences_pb extension
                val check = preferencesFile.extension == "preferences_pb"
                if (!check) {
                    throw IllegalStateException("File extension for file: $preferencesFile does not match required extension for Preferences file: preferences_pb")
                }
                return preferencesFile
            }
            else -> {
                return producer.invoke() as ViewModelStoreOwner
            }
        }
    }
}
