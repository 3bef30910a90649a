package ads.config

/**
 * Both fields stay null when their JSON keys are absent, so callers must supply fallbacks.
 */
@kotlinx.parcelize.Parcelize
data class ClickedConfig(
  @com.google.gson.annotations.SerializedName("btnActColor")
  val btnActColor: String?,
  @com.google.gson.annotations.SerializedName("delayTimeShowBtnNext")
  val delayTimeShowBtnNext: Float?,
) : android.os.Parcelable
