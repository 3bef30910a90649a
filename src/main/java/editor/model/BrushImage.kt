/*
 * Pairs an image id with its S3 URL, compares both by value, and can be written to and read back
 * from a Parcel.
 */
package editor.model

import android.os.Parcel
import android.os.Parcelable

class BrushImage(
    val id: String? = null,
    val s3Url: String? = ""
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushImage) return false

        if (id != other.id) return false
        return s3Url == other.s3Url
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so when both fields are null the result is 31 * 0 + 0 = 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (s3Url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrushImage(id=$id, s3_url=$s3Url)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id and then s3Url, and createFromParcel reads them back in this same order; a null
     * string survives the round trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(s3Url)
    }

    companion object CREATOR : Parcelable.Creator<BrushImage> {
        override fun createFromParcel(parcel: Parcel): BrushImage {
            return BrushImage(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BrushImage?> {
            return arrayOfNulls(size)
        }

    }


}
