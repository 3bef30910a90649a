package ads.config

/**
 * Parcelable so it can be passed in a Bundle; pos stays null when the JSON omits it.
 */
@kotlinx.parcelize.Parcelize
data class BtnNextConfig(
  @com.google.gson.annotations.SerializedName("pos")
  val pos: ads.model.ClosePosition?,
) : android.os.Parcelable
