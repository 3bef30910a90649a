/*
 * Holds one ad placement's remote settings, filled from JSON through the SerializedName keys, and
 * carries them between Android components as a Parcelable. A Parcel has no field names, so
 * writeToParcel and CREATOR.createFromParcel must walk the fields in exactly the same order.
 * Strings go straight through writeString and readString. Nullable primitives and the nested
 * ClickedConfig, BtnNextConfig and NativeDrop objects are each preceded by an int presence flag.
 * Adding, removing or reordering a field means changing both methods and the constructor's
 * parameter order together.
 */
package ads.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are matched exactly as spelled in SerializedName, independent of the property
 * names. Every property is nullable, so a key that is absent or null can be kept as null. Defaults
 * take effect only when the constructor is called with that argument omitted, and listIds has
 * none, so callers must always pass it.
 */
class AdConfig(
    @SerializedName("ad_name") val adName: String? = "",
    @SerializedName("ad_id") val adId: String? = "",
    @SerializedName("listId") val listIds: List<String?>?,
    @SerializedName("is_show") val isShow: Boolean? = true,
    @SerializedName("max_preload") val maxPreload: Int? = 0,
    @SerializedName("is_auto_reload_timer") val isAutoReloadTimer: Boolean? = true,
    @SerializedName("ad_id_rd_timer") val adIdRdTimer: String? = "",
    @SerializedName("ad_reload_timer_interval") val adReloadTimerInterval: Long? = 0L,
    @SerializedName("is_reaload_when_resume") val isReloadWhenResume: Boolean? = false,
    @SerializedName("is_reaload_when_video_end") val isReloadWhenVideoEnd: Boolean? = false,
    @SerializedName("reload_time_when_not_video") val reloadTimeWhenNotVideo: Long? = 0L,
    @SerializedName("is_change_button_click_only_when_fan") val isChangeButtonClickOnlyWhenFan: Boolean? = false,
    @SerializedName("is_change_disable_click_all_when_fan") val isChangeDisableClickAllWhenFan: Boolean? = false,
    @SerializedName("ad_layout_file") val adLayoutFile: String? = "",
    @SerializedName("bg_color") val bgColor: String? = "",
    @SerializedName("border_color") val borderColor: String? = "",
    @SerializedName("ad_layout_fan") val adLayoutFan: String? = "",
    @SerializedName("bg_color_fan") val bgColorFan: String? = "",
    @SerializedName("border_color_fan") val borderColorFan: String? = "",
    @SerializedName("button_color_fan") val buttonColorFan: String? = "",
    @SerializedName("ad_id_l1") val adIdL1: String? = "",
    @SerializedName("ad_id_l2") val adIdL2: String? = "",
    @SerializedName("ad_ver") val adVer: String? = "",
    @SerializedName("clicked") val clicked: ClickedConfig? = null,
    @SerializedName("btnNext") val btnNext: BtnNextConfig? = null,
    @SerializedName("nativeDrop") val nativeDrop: NativeDrop? = null,
) : Parcelable {

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so the string fields need no
        // presence flag.
        dest.writeString(adName)
        dest.writeString(adId)
        // A null list is written as a -1 length, which createStringArrayList reads back as null. A
        // non-null list comes back as an ArrayList.
        dest.writeStringList(listIds)
        // For example, isShow = false writes 1 then 0; the reader sees the 1, reads one more int
        // and yields false. isShow = null writes only 0, and the reader skips the value read, so
        // the stream stays aligned.
        if (isShow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isShow) 1 else 0)
        }
        if (maxPreload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxPreload)
        }
        if (isAutoReloadTimer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAutoReloadTimer) 1 else 0)
        }
        dest.writeString(adIdRdTimer)
        // Long fields keep the int flag but carry a long payload, so the reader must pair readInt
        // with readLong in the same slot.
        if (adReloadTimerInterval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(adReloadTimerInterval)
        }
        if (isReloadWhenResume == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isReloadWhenResume) 1 else 0)
        }
        if (isReloadWhenVideoEnd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isReloadWhenVideoEnd) 1 else 0)
        }
        if (reloadTimeWhenNotVideo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(reloadTimeWhenNotVideo)
        }
        if (isChangeButtonClickOnlyWhenFan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isChangeButtonClickOnlyWhenFan) 1 else 0)
        }
        if (isChangeDisableClickAllWhenFan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isChangeDisableClickAllWhenFan) 1 else 0)
        }
        dest.writeString(adLayoutFile)
        dest.writeString(bgColor)
        dest.writeString(borderColor)
        dest.writeString(adLayoutFan)
        dest.writeString(bgColorFan)
        dest.writeString(borderColorFan)
        dest.writeString(buttonColorFan)
        dest.writeString(adIdL1)
        dest.writeString(adIdL2)
        dest.writeString(adVer)
        // The nested object writes its own parts after the flag; its CREATOR must read them back
        // in the same order.
        if (clicked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            clicked.writeToParcel(dest, flags)
        }
        if (btnNext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            btnNext.writeToParcel(dest, flags)
        }
        if (nativeDrop == null) {
            dest.writeInt(0)
            // Returning here skips only the final write, so a field added after nativeDrop would
            // not be written unless this early return is removed.
            return
        }
        dest.writeInt(1)
        nativeDrop.writeToParcel(dest, flags)
    }

    // 0 means the written contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdConfig> {
        override fun createFromParcel(parcel: Parcel): AdConfig {
            // Kotlin evaluates these arguments left to right, so each flag is read before its
            // value, matching the write order. The position of each argument must equal the
            // constructor's parameter order.
            return AdConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else ClickedConfig.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else BtnNextConfig.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0)null else NativeDrop.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<AdConfig?> {
            return arrayOfNulls(size)
        }
    }

}
