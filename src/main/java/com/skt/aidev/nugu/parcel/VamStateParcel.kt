/*
 * Makes the VAM state enum Parcelable by name: writeToParcel stores the constant's name and the
 * creator looks it up again with valueOf.
 */
package com.skt.aidev.nugu.parcel

import android.os.Parcel
import android.os.Parcelable

enum class VamStateParcel : Parcelable {
    VAM_STATE_READY,
    VAM_STATE_START,
    VAM_STATE_END,
    VAM_STATE_CANCEL;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = VamStateParcelCreator()
    }

    class VamStateParcelCreator : Parcelable.Creator<VamStateParcel> {
        override fun createFromParcel(source: Parcel): VamStateParcel {
            // Fails on a null string or on a name that no constant has.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<VamStateParcel> {
            // VAM_STATE_READY is a placeholder, because the element type is non-null.
            return Array(size) { VamStateParcel.VAM_STATE_READY }
        }
    }
}
