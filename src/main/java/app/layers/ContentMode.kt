package app.layers

import android.os.Parcel
import android.os.Parcelable

/**
 * What a ScaledImageLayer shows: its picture, or an add button.
 */
enum class ContentMode : Parcelable {
    Content, PlusButton;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentMode> = EnumParcelCreator()
    }
}
