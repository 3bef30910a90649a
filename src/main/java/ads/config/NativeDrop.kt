/*
 * Holds a usage switch and a list of ad ids and carries both across a Parcel. createFromParcel
 * reads the Boolean's ints first and the string list last, matching writeToParcel's order.
 */
package ads.config

data class NativeDrop(
  @com.google.gson.annotations.SerializedName("isUse")
  val isUse: Boolean?,
  @com.google.gson.annotations.SerializedName("adId")
  val adId: kotlin.collections.List<kotlin.String>?,
) : android.os.Parcelable {

  // isUse as a presence flag and 1 or 0; a null list survives as null.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    if (isUse == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isUse) 1 else 0)
    }
    dest.writeStringList(adId)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : android.os.Parcelable.Creator<NativeDrop> {
    /**
     * For example, a false isUse is written as 1 then 0 and read back as false, while a null one
     * is written as a lone 0.
     */
    override fun createFromParcel(parcel: android.os.Parcel): NativeDrop = NativeDrop(
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      parcel.createStringArrayList(),
    )

    override fun newArray(size: Int): Array<NativeDrop?> = arrayOfNulls(size)
  }
}
