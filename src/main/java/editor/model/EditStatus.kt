package editor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * State of the draw tool. The ordinals matter: DONE is 1, CANCEL 2 and READY 3.
 */
enum class EditStatus : Parcelable {
    NONE, DONE, CANCEL, READY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditStatus> = ItemKindCreator()
    }
}
