/*
 * Makes a chip passable through an Android Parcel by writing its enum type by name, then its text
 * and nullable token, and rebuilding it in that same order.
 */
package com.skt.aidev.nugustb.nugusdk.chips

import android.os.Parcel
import android.os.Parcelable
import app.callback.ChipEnums

data class ParcelableChip(
    val type: ChipEnums.ChipType,
    val text: String,
    val token: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name, so reading it back with valueOf throws if the name is
        // unknown to the reading side.
        out.writeString(type.name)
        out.writeString(text)
        out.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableChip> {
        override fun createFromParcel(source: Parcel): ParcelableChip {
            // The arguments are evaluated left to right, matching the write order; a null type or
            // text fails here with a NullPointerException.
            return ParcelableChip(ChipEnums.ChipType.valueOf(source.readString()!!), source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<ParcelableChip?> {
            return arrayOfNulls(size)
        }
    }
}
