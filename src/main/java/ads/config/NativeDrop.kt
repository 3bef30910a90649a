package ads.config

/**
 * adId is a list and stays null when the key is absent, not an empty list.
 */
@kotlinx.parcelize.Parcelize
data class NativeDrop(
  @com.google.gson.annotations.SerializedName("isUse")
  val isUse: Boolean?,
  @com.google.gson.annotations.SerializedName("adId")
  val adId: kotlin.collections.List<kotlin.String>?,
) : android.os.Parcelable
