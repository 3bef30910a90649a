/*
 * Holds one gallery file and lets it pass between screens as a Parcelable. writeToParcel packs the
 * fields in a fixed order, and CREATOR rebuilds a MediaItem by reading them back in that same
 * order.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * One saved photo or video of the gallery. type is "IMAGE" or "VIDEO"; dateAdded and dateTaken are
 * epoch milliseconds.
 */
data class MediaItem(
    val id: Long = 0L,
    val path: String = "",
    val type: String = "IMAGE",
    val name: String = File(path).name,
    val dateAdded: Long = 0L,
    val dateTaken: Long = dateAdded,
    val isFavorite: Boolean = false,
    val isPlayable: Boolean = false,
    val isSelected: Boolean = false,
    val isChecked: Boolean = false,
) : Parcelable {

    /** The file as a Uri (a content uri as it is), for loaders that take one. */
    val uri: Uri
        get() = if (path.startsWith("content://")) Uri.parse(path) else Uri.fromFile(File(path))

    override fun describeContents(): Int = 0

    /**
     * The write order is the parcel format. createFromParcel reads id, path, type, name, both
     * dates and the four flags in exactly this sequence, so adding or moving a field means
     * changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(path)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeLong(dateAdded)
        dest.writeLong(dateTaken)
        // Booleans are written as ints, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isPlayable) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            // A null string read back becomes "" for path and name and "IMAGE" for type. Name is
            // passed explicitly, so the File(path).name default is not recomputed.
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(
                id = source.readLong(),
                path = source.readString() ?: "",
                type = source.readString() ?: "IMAGE",
                name = source.readString() ?: "",
                dateAdded = source.readLong(),
                dateTaken = source.readLong(),
                isFavorite = source.readInt() != 0,
                isPlayable = source.readInt() != 0,
                isSelected = source.readInt() != 0,
                isChecked = source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
