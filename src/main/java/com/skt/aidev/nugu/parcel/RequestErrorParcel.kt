/*
 * Carries the request error kind through a Parcel by name, and reads it back with valueOf on the
 * stored string.
 */
package com.skt.aidev.nugu.parcel

import android.os.Parcel
import android.os.Parcelable

enum class RequestErrorParcel : Parcelable {
    TIMEOUT,
    UNKNOWN;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = RequestErrorParcelCreator()
    }

    class RequestErrorParcelCreator : Parcelable.Creator<RequestErrorParcel> {
        override fun createFromParcel(source: Parcel): RequestErrorParcel {
            // A null string fails the !! check, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<RequestErrorParcel> {
            // UNKNOWN only fills the new array, because its element type is non-null.
            return Array(size) { RequestErrorParcel.UNKNOWN }
        }
    }
}
