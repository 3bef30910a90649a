/*
 * Editor menu tools as a Parcelable enum; CREATOR is a MenuItemTypeCreator.
 */
package editor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The editor's menu tools.
 */
enum class MenuItemType : Parcelable {
    COLLAGE, ADD_TEXT, ADD_STICKER, FILTER, ADJUST, BACKGROUND, AUTO_REMOVE,
    FRAME, TEXT, STICKER, DRAW, CROP, UNDO;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name goes into the parcel, not the ordinal, so reordering constants changes nothing
        // written but renaming one does.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemType> = MenuItemTypeCreator()
    }
}
