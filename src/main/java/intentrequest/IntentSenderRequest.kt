package intentrequest

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.DispatchingParcelCreator

class IntentSenderRequest(
        public val intentSender: IntentSender,
        public val fillInIntent: Intent?,
        public val flagsMask: Int,
        public val flagsValues: Int,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<*> = DispatchingParcelCreator(18)
    }

    override fun describeContents() = 0

    /**
     * Field order is the wire format. The CREATOR must read intentSender, fillInIntent, flagsMask
     * and flagsValues in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }
}
