/*
 * Rebuilds a ContentMode from its name in a parcel; a missing or unknown name throws.
 */
package app.layers

import android.os.Parcel
import android.os.Parcelable

class EnumParcelCreator : Parcelable.Creator<ContentMode> {
    override fun createFromParcel(parcel: Parcel): ContentMode {
        return ContentMode.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ContentMode?> {
        return arrayOfNulls(size)
    }

}
