/*
 * Recreates a MenuDrawType by passing the string a Parcel holds to valueOf; a null string throws
 * at the !! check.
 */
package editor.model

import android.os.Parcel
import android.os.Parcelable

class MenuDrawTypeCreator : Parcelable.Creator<MenuDrawType> {
    override fun createFromParcel(parcel: Parcel) =
        MenuDrawType.valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<MenuDrawType?> {
        return arrayOfNulls(size)
    }
}
