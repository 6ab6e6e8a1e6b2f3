/*
 * Sends these error states through a Parcel as the constant's name and rebuilds them with valueOf,
 * so reordering constants keeps working but renaming one breaks reading on a side that still uses
 * the old name.
 */
package com.skt.aidev.nugu.parcel

import android.os.Parcel
import android.os.Parcelable

enum class NuguErrorStateParcel : Parcelable {
    ASR_CONNECT_FAIL,
    AI_CLOUD_RDV_ERROR,
    AI_CLOUD_PIF_ERROR,
    AI_CLOUD_BIZ_ERROR,
    CARD_TIME_OUT;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = NuguErrorStateParcelCreator()
    }

    class NuguErrorStateParcelCreator : Parcelable.Creator<NuguErrorStateParcel> {
        override fun createFromParcel(source: Parcel): NuguErrorStateParcel {
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<NuguErrorStateParcel> {
            // ASR_CONNECT_FAIL only fills the slots, because the non-null element type requires a
            // starting value.
            return Array(size) { NuguErrorStateParcel.ASR_CONNECT_FAIL }
        }
    }
}
