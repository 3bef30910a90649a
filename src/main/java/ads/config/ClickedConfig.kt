/*
 * Holds the action button color and the delay before the next button shows, and carries both
 * across a Parcel. createFromParcel must read in the order writeToParcel writes: the string, then
 * the int flag, then the float only when that flag is nonzero.
 */
package ads.config

data class ClickedConfig(
  @com.google.gson.annotations.SerializedName("btnActColor")
  val btnActColor: String?,
  @com.google.gson.annotations.SerializedName("delayTimeShowBtnNext")
  val delayTimeShowBtnNext: Float?,
) : android.os.Parcelable {

  // The float is written as a presence flag followed by the value, as AdConfig does.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(btnActColor)
    if (delayTimeShowBtnNext == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeFloat(delayTimeShowBtnNext)
    }
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : android.os.Parcelable.Creator<ClickedConfig> {
    /**
     * A null delay round-trips as a lone 0 int, so no float is read for it.
     */
    override fun createFromParcel(parcel: android.os.Parcel): ClickedConfig = ClickedConfig(
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcel.readFloat(),
    )

    override fun newArray(size: Int): Array<ClickedConfig?> = arrayOfNulls(size)
  }
}
