/*
 * Maps two JSON interval keys to nullable Longs, defaulting to 15 and 5.
 */
package ads.config

import com.google.gson.annotations.SerializedName

class InterIntervalConfig(
  @SerializedName("inter_interval")
  private var interInterval: Long? = 15,
  @SerializedName("inter_start_interval")
  private var interStartInterval: Long? = 5,
)
