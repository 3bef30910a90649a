/*
 * Draw tool kinds as a Parcelable enum that writes each constant's name to the parcel; CREATOR is
 * a MenuDrawTypeCreator.
 */
package editor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Draw tools of a menu item.
 */
enum class MenuDrawType : Parcelable {
    BRUSH, ERASER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuDrawType> = MenuDrawTypeCreator()
    }
}
