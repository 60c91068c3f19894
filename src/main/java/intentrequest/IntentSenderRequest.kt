/*
 * Wraps an IntentSender with an optional fill-in Intent and two flag ints as a Parcelable, so the
 * request can be written into a Parcel and rebuilt from one.
 */
package intentrequest

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
        public val intentSender: IntentSender,
        public val fillInIntent: Intent?,
        public val flagsMask: Int,
        public val flagsValues: Int,
) : Parcelable {

    companion object {

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a null intentSender in
         * the parcel throws at !!, while fillInIntent may stay null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<IntentSenderRequest> {
            // Moved here from DispatchingParcelCreator's kind 18.
            override fun createFromParcel(parcel: Parcel) = IntentSenderRequest(
                intentSender = parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                fillInIntent = parcel.readParcelable(Intent::class.java.classLoader),
                flagsMask = parcel.readInt(),
                flagsValues = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IntentSenderRequest>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order sender, fill-in intent, mask, values must stay in step with createFromParcel,
        // or the fields are read back shifted.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }
}
