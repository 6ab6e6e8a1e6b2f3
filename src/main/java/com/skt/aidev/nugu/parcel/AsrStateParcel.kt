/*
 * Makes the ASR state enum Parcelable by writing the constant's name as a string and restoring it
 * by name, so sender and receiver must have matching constant names.
 */
package com.skt.aidev.nugu.parcel

import android.os.Parcel
import android.os.Parcelable

enum class AsrStateParcel : Parcelable {
    IDLE,
    LISTEN,
    SPEECH_START,
    SPEECH_END,
    RESULTS,
    CANCEL;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AsrStateParcelCreator()
    }

    class AsrStateParcelCreator : Parcelable.Creator<AsrStateParcel> {
        override fun createFromParcel(source: Parcel): AsrStateParcel {
            // Throws when the string read is null or matches no constant name.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<AsrStateParcel> {
            // IDLE is only a filler, because the element type is non-null and needs an initial
            // value.
            return Array(size) { AsrStateParcel.IDLE }
        }
    }
}
