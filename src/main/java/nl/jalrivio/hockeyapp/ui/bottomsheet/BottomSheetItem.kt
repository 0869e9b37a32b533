/*
 * A picker choice made Parcelable by hand, so a list of choices can travel in a Bundle.
 */
package nl.jalrivio.hockeyapp.ui.bottomsheet

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of a BottomSheetPicker: the text shown, whether it is the current choice, and the
 * value it stands for.
 */
data class BottomSheetItem(val title: String, val selected: Boolean, val identifier: String) : Parcelable {

    /**
     * The fields are written in the order createFromParcel reads them; changing one order without
     * the other mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The boolean is stored as an int, 1 for true, and only 1 reads back as true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(identifier)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BottomSheetItem> {
            override fun createFromParcel(parcel: Parcel) =
                BottomSheetItem(parcel.readString().orEmpty(), parcel.readInt() == 1, parcel.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<BottomSheetItem>(size)
        }
    }
}
