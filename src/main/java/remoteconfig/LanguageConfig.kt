package remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * The language screen's config ("screen_language_start"). Absent keys stay null and read as off, empty
 * or the caller's default.
 */
class LanguageConfig(
    /** The screens that follow the language screen, comma separated (for example "language_start,intro1"). */
    @SerializedName("screenFlow") val screenFlow: String? = null,
    @SerializedName("is_reload") private val reload: Boolean? = null,
    @SerializedName("is_reload_when_resume") private val reloadWhenResume: Boolean? = null,
    @SerializedName("is_native_drop") private val nativeDrop: Boolean? = null,
    @SerializedName("translate_popup") private val translatePopup: TranslatePopupConfig? = null,
    @SerializedName("popup_url") private val popupUrl: String? = null,
    @SerializedName("language_codes") private val codes: String? = null,
    @SerializedName("is_multi_select") private val multiSelect: Boolean? = null,
    @SerializedName("search_settings") private val search: SearchSettings? = null,
) {
    /** Whether Back may leave the language screen. */
    fun isReload(): Boolean = reload == true

    /** ver2 native ads: two ads that take turns (true) or a single one. */
    fun isReloadWhenResume(): Boolean = reloadWhenResume == true

    fun isNativeDropEnabled(): Boolean = nativeDrop == true

    fun getTranslatePopup(): TranslatePopupConfig? = translatePopup

    /** The image shown after the language is chosen. */
    fun getPopupUrl(): String? = popupUrl

    /** The languages to list, comma separated codes ("en,es"); null lists them all. */
    fun languageCodes(): String? = codes

    /** Each language lists its regional variants. */
    fun isMultiSelect(): Boolean = multiSelect == true

    fun searchSettings(): SearchSettings? = search

    /** The preselection: the 1-based position to select, only when locked, and only on the first open if asked. */
    class SearchSettings(
        @SerializedName("selected_position") private val position: Int? = null,
        @SerializedName("is_first_open_only") private val firstOpenOnly: Boolean? = null,
        @SerializedName("is_locked") private val locked: Boolean? = null,
    ) {
        fun selectedPosition(): Int = position ?: 2

        fun isFirstOpenOnly(): Boolean = firstOpenOnly == true

        fun isLocked(): Boolean = locked == true
    }
}
