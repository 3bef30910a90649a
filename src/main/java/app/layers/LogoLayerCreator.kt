/*
 * Rebuilds a BackgroundType from its enum name stored in the parcel, and a null or unknown name
 * throws.
 */
package app.layers

import android.os.Parcel
import android.os.Parcelable

object CREATOR : Parcelable.Creator<BackgroundType> {
    override fun createFromParcel(parcel: Parcel): BackgroundType {
        return BackgroundType.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BackgroundType?> {
        return arrayOfNulls(size)
    }
}
