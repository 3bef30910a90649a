package ads.nativead

import ads.collapse.CollapsePosition

/**
 * A collapsible native ad: its id and name, the reload rules (seconds), how many ads to keep, and the close
 * button (shown or not, after how many seconds, in which corner).
 */
data class NativeCollapseConfig(
    val adID: String,
    val name: String,
    val isReloadAfterResume: Boolean,
    val isReloadAfterVideoEnd: Boolean,
    val timeReloadIfNotVideo: Long,
    val maxPreload: Int,
    val isShowBtnClose: Boolean,
    val delayShowBtnClose: Int,
    val closePosition: CollapsePosition,
)
