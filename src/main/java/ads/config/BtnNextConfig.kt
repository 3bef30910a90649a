package ads.config

/**
 * Parcelable so it can be passed in a Bundle; pos stays null when the JSON omits it.
 */
data class BtnNextConfig(
  @com.google.gson.annotations.SerializedName("pos")
  val pos: ads.model.ClosePosition?,
) : android.os.Parcelable {

  // The position is written by name; null is written as a null string.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(pos?.name)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : android.os.Parcelable.Creator<BtnNextConfig> {
    override fun createFromParcel(parcel: android.os.Parcel): BtnNextConfig =
      BtnNextConfig(parcel.readString()?.let { ads.model.ClosePosition.valueOf(it) })

    override fun newArray(size: Int): Array<BtnNextConfig?> = arrayOfNulls(size)
  }
}
