package editor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Recreates a MenuItemType by passing the string a Parcel holds to valueOf; a null string throws
 * at the !! check.
 */
class MenuItemTypeCreator : Parcelable.Creator<MenuItemType> {
    override fun createFromParcel(parcel: Parcel) =
        MenuItemType.valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<MenuItemType?> {
        return arrayOfNulls(size)
    }
}
