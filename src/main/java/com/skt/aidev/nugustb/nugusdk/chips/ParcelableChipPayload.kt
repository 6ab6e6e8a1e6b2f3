/*
 * Makes a chip payload passable through a Parcel by writing its target enum name, then the chip
 * count, then each chip inline using ParcelableChip's own format.
 */
package com.skt.aidev.nugustb.nugusdk.chips

import android.os.Parcel
import android.os.Parcelable
import app.callback.ChipsModel

data class ParcelableChipPayload(
    val target: ChipsModel.ChipsPayload.PayloadTarget,
    val chips: List<ParcelableChip>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(target.name)
        // The count lets the reader know how many chips follow. For two chips the parcel holds the
        // target name, 2, then three strings per chip.
        out.writeInt(chips.size)
        chips.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ParcelableChipPayload> {
        override fun createFromParcel(source: Parcel): ParcelableChipPayload {
            // No marker separates the chips, so each createFromParcel call must consume exactly
            // the three strings that writeToParcel wrote.
            return ParcelableChipPayload(ChipsModel.ChipsPayload.PayloadTarget.valueOf(source.readString()!!), (0 until source.readInt()).map {
                ParcelableChip.createFromParcel(source)
            })
        }

        override fun newArray(size: Int): Array<ParcelableChipPayload?> {
            return arrayOfNulls(size)
        }
    }
}
