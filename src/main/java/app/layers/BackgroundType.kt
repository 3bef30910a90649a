package app.layers

import android.os.Parcel
import android.os.Parcelable

/**
 * What the background layer draws. IMAGE must stay first and COLOR second.
 */
enum class BackgroundType : Parcelable {
    IMAGE, COLOR, NONE, TRANSPARENT, SOLID, GRADIENT, BLUR, PHOTO;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundType> = app.layers.CREATOR
    }
}
