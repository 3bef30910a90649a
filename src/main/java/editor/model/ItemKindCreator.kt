/*
 * Recreates an EditStatus by passing a Parcel's string to valueOf; a null string throws at the !!
 * check.
 */
package editor.model

import android.os.Parcel
import android.os.Parcelable

class ItemKindCreator : Parcelable.Creator<EditStatus> {
    override fun createFromParcel(parcel: Parcel) =
        EditStatus.valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<EditStatus?> {
        return arrayOfNulls(size)
    }
}
