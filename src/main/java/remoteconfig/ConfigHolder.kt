package remoteconfig

import ads.model.ClosePosition
import com.google.gson.annotations.SerializedName

/**
 * The intro screen's config ("screen_intro"). pageN: Enabled keeps the slide, Native gives it a native ad,
 * Visible shows its own next button. firstIndex/secondIndex (intro) and nativePosition1/2 (splash preload)
 * are the 1-based places of the full-screen native slides; isShowIntroN are the pages the splash counts.
 * Absent keys stay null.
 */
class ConfigHolder(
    @SerializedName("config_data") val configData: ConfigData? = null,
    @SerializedName("page_1_visible") val page1Visible: Boolean? = null,
    @SerializedName("page_2_visible") val page2Visible: Boolean? = null,
    @SerializedName("page_3_visible") val page3Visible: Boolean? = null,
    @SerializedName("page_4_visible") val page4Visible: Boolean? = null,
    @SerializedName("page_1_enabled") val page1Enabled: Boolean? = null,
    @SerializedName("page_2_enabled") val page2Enabled: Boolean? = null,
    @SerializedName("page_3_enabled") val page3Enabled: Boolean? = null,
    @SerializedName("page_4_enabled") val page4Enabled: Boolean? = null,
    @SerializedName("page_1_native") val page1Native: Boolean? = null,
    @SerializedName("page_2_native") val page2Native: Boolean? = null,
    @SerializedName("page_3_native") val page3Native: Boolean? = null,
    @SerializedName("page_4_native") val page4Native: Boolean? = null,
    @SerializedName("first_index") val firstIndex: Int? = null,
    @SerializedName("second_index") val secondIndex: Int? = null,
    @SerializedName("text_size") val textSize: Float? = null,
    @SerializedName("bottom_margin") val bottomMargin: Int? = null,
    @SerializedName("is_resume_enabled") val resumeEnabled: Boolean? = null,
    @SerializedName("is_reload") val reloadEnabled: Boolean? = null,
    @SerializedName("home_route") val homeRoute: String? = null,
    @SerializedName("is_show_intro_1") val isShowIntro1: Boolean? = null,
    @SerializedName("is_show_intro_2") val isShowIntro2: Boolean? = null,
    @SerializedName("is_show_intro_3") val isShowIntro3: Boolean? = null,
    @SerializedName("is_show_intro_4") val isShowIntro4: Boolean? = null,
    @SerializedName("native_position_1") val nativePosition1: Int? = null,
    @SerializedName("native_position_2") val nativePosition2: Int? = null,
) {
    /** The skip button: whether it shows and the corner it sits in. */
    class ConfigData(
        @SerializedName("is_visible") val isVisible: Boolean? = null,
        @SerializedName("close_position") val closePosition: ClosePosition? = null,
    )
}
